/*
 * Backs the consent repository with a shared ConsentState. Every write and read is forwarded to
 * that state, and nothing is cached here.
 */
package com.sdk.getidlib.model.data.repository.consent

import com.sdk.getidlib.model.data.cache.runtime.ConsentState

internal class ConsentRepositoryImpl(
    private val consentState: ConsentState
) : ConsentRepository {

    override fun onUpdateCheckBoxConsentState(value : Boolean) {
        consentState.setCheckBoxConsentEnabled(value = value)
    }

    override fun onUpdateShowingConsentOnForm(value: Boolean) {
        consentState.setNeedToShowConsentOnForm(value = value)
        // Hiding consent from the form also unchecks the checkbox. Showing it leaves the checkbox
        // state as it was.
        if(value.not()) {
            onUpdateCheckBoxConsentState(value = value)
        }
    }

    override val checkBoxConsentState: Boolean
        get() = consentState.isCheckBoxConsentEnabled()
    override val isNeedToShowConsentOnForm: Boolean
        get() = consentState.isNeedToShowConsentOnForm()

}
