/*
 * Drives the consent screen from one flag kept in ConsentRepository. Every toggle writes the
 * repository first, and the view is then refreshed from the stored value. onStart clears the
 * toolbar title, sets back mode and the custom logo, then syncs the view. This means a consent
 * given on an earlier visit is shown again on return.
 */
package com.sdk.getidlib.presentation.features.consent

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.helpers.empty
import com.sdk.getidlib.model.app.flow.FlowScreenPositionState
import com.sdk.getidlib.model.data.repository.consent.ConsentRepository
import com.sdk.getidlib.model.data.repository.document_type.DocumentTypeRepository
import com.sdk.getidlib.model.data.repository.setup.SetupRepository
import com.sdk.getidlib.presentation.global.BasePresenterImpl
import com.sdk.getidlib.ui.common.ActionBarMode

internal class ConsentPresenter(
        private val consentRepository: ConsentRepository,
        private val documentTypeRepository: DocumentTypeRepository,
        private val setupRepository: SetupRepository
) : BasePresenterImpl<ConsentContract.View>(), ConsentContract.Presenter {

    override lateinit var view: ConsentContract.View
    override var flowScreen: String? = Screens.Consent.screenKey
    override var eventScreenName: String? = "consent"
    override var formTitleScreen: String? = null

    private fun setupViewsState() {
        // The icon and the accept button get the same value, so the button is enabled only while
        // consent is set.
        val isConsentState = consentRepository.checkBoxConsentState
        view.changeConsentStateIcon(isConsentState)
        view.changeAcceptButtonState(isConsentState)
    }

    override fun changeConsentState() {
        val currentConsentState = consentRepository.checkBoxConsentState
        // The flag is inverted (false becomes true) and then re-read, so the view never drifts
        // from the repository.
        consentRepository.onUpdateCheckBoxConsentState(!currentConsentState)
        setupViewsState()
    }

    override fun initAgreeButtonTitle() {
        // The consent-specific agree text is used only when the next screen is not the last one;
        // otherwise the base title applies.
        if (stateButtonAgree == FlowScreenPositionState.NEXT_IS_NOT_LAST)
            view.setAgreeButtonTitle(Localization.translation(TranslationKey.CONSENT__IAGREE))
        else
            super.initAgreeButtonTitle()
    }
    
    override fun isRTL() = documentTypeRepository.getIsRTL()
    
    override fun onStart() {
        super.onStart()
        view.changeTitleToolbar(String.empty)
        view.changeToolbarMode(ActionBarMode.BACK)
        view.setLogo(setupRepository.customLogo)

        setupViewsState()
    }
}
