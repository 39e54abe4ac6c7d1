/*
 * Presents the closing screen with the custom logo and a hidden toolbar. finishSdk calls
 * onClickAgree and then reports flow completion with the application id. Back presses do nothing.
 */
package com.sdk.getidlib.presentation.features.thank_you

import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.model.data.repository.setup.SetupRepository
import com.sdk.getidlib.model.entity.events.GetIDApplication
import com.sdk.getidlib.presentation.global.BasePresenterImpl
import com.sdk.getidlib.ui.common.ActionBarMode

internal class ThankYouPresenter(
    private val setupRepository: SetupRepository
): BasePresenterImpl<ThankYouContract.View>(), ThankYouContract.Presenter {
    override var formTitleScreen: String? = null

    override lateinit var view: ThankYouContract.View

    override var flowScreen: String?

    override var eventScreenName: String?

    init {
        flowScreen = Screens.ThankYou.screenKey
        eventScreenName = "thank-you"
    }

    override fun finishSdk() {
        onClickAgree()
        // Completion is reported only when an application id is set; an empty id skips the event.
        setupRepository.applicationId.takeIf { it.isNotEmpty() }
            ?.let { eventsRepository.verificationFlowComplete(application = GetIDApplication(it)) }
    }

    override fun onStart() {
        super.onStart()
        view.setLogo(setupRepository.customLogo)
        view.changeToolbarMode(ActionBarMode.HIDE)
    }

    /**
     * Replaces the base back handling with a no-op.
     */
    override fun onBackPressed() = Unit
}
