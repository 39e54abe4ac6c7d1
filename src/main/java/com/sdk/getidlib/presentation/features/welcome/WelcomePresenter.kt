/*
 * Builds the item list for the welcome screen when it starts and sets the toolbar mode, title and
 * the custom logo from setupRepository. Three items are always added. A fourth face item is added
 * only when the active flows include one named Selfie, one named Liveness check, or both, and its
 * wording depends on which are present. next delegates to onClickAgree.
 */
package com.sdk.getidlib.presentation.features.welcome

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.helpers.empty
import com.sdk.getidlib.model.app.welcome.WelcomeItem
import com.sdk.getidlib.model.data.repository.flow.FlowRepository
import com.sdk.getidlib.model.data.repository.setup.SetupRepository
import com.sdk.getidlib.presentation.global.BasePresenterImpl
import com.sdk.getidlib.ui.common.ActionBarMode

internal class WelcomePresenter(
    private val setupRepository: SetupRepository,
    override val flowRepository: FlowRepository
) : BasePresenterImpl<WelcomeContract.View>(), WelcomeContract.Presenter {

    override lateinit var view: WelcomeContract.View
    override var flowScreen = Screens.Welcome.screenKey
    override var eventScreenName: String = "welcome"
    override var formTitleScreen: String? = null

    override fun onStart() {
        super.onStart()
        setupWelcomeItems()
        view.changeToolbarMode(ActionBarMode.BACK)
        view.changeTitleToolbar(String.empty)
        view.setLogo(setupRepository.customLogo)
    }

    /**
     * Runs on every onStart and builds a new list each time, so it reflects the active flows at
     * that moment.
     */
    private fun setupWelcomeItems() {

        val items: MutableList<WelcomeItem> = mutableListOf()

        items.add(
            WelcomeItem(
                title = Localization.translation(TranslationKey.WELCOME__HEADER),
                description = Localization.translation(TranslationKey.WELCOME__SUBHEADER),
                svg = "welcome/initial.svg"
            )
        )

        items.add(
            WelcomeItem(
                title = Localization.translation(TranslationKey.WELCOME_DOCUMENT_TITLE),
                description = Localization.translation(TranslationKey.WELCOME_DOCUMENT_DETAILS),
                svg = "welcome/document.svg"
            )
        )

        items.add(
            WelcomeItem(
                title = Localization.translation(TranslationKey.WELCOME_CAMERA_TITLE),
                description = Localization.translation(TranslationKey.WELCOME_CONDITIONS_LIGHTING),
                svg = "welcome/conditions.svg"
            )
        )

        // Flows match only by exact, case-sensitive name, and each check asks the flow repository
        // for the active flows separately.
        val includesSelfie = flowRepository.getActiveFlows().find { it.name == "Selfie" } != null
        val includesLiveness = flowRepository.getActiveFlows().find { it.name == "Liveness check" } != null
        // With Selfie and Liveness check both active, the item gets the selfie title with the
        // liveness details. Selfie alone gets the selfie details. Liveness check alone gets the
        // good-connection title with the liveness details. With neither, the list stays at three
        // items.
        if (includesSelfie && includesLiveness) {
            items.add(
                WelcomeItem(
                    title = Localization.translation(TranslationKey.WELCOME_SELFIE_TITLE),
                    description = Localization.translation(TranslationKey.WELCOME_LIVENESS_DETAILS),
                    svg = "welcome/face.svg"
                )
            )
        } else if (includesSelfie) {
            items.add(
                WelcomeItem(
                    title = Localization.translation(TranslationKey.WELCOME_SELFIE_TITLE),
                    description = Localization.translation(TranslationKey.WELCOME_SELFIE_DETAILS),
                    svg = "welcome/face.svg"
                )
            )
        } else if (includesLiveness) {
            items.add(
                WelcomeItem(
                    title = Localization.translation(TranslationKey.GLOBAL_SHARED_MAKESUREGOODCONNECTION),
                    description = Localization.translation(TranslationKey.WELCOME_LIVENESS_DETAILS),
                    svg = "welcome/face.svg"
                )
            )
        }

        // The view gets the list only after all items, including the optional face item, have been
        // added.
        view.setItemsList(items)
    }

    override fun next() {
        onClickAgree()
    }
}
