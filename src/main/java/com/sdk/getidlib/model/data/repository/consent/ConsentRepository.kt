/*
 * Declares writes and reads for two consent flags: checkbox state and form display.
 */
package com.sdk.getidlib.model.data.repository.consent

internal interface ConsentRepository {
    fun onUpdateCheckBoxConsentState(value : Boolean)
    fun onUpdateShowingConsentOnForm(value : Boolean)

    val checkBoxConsentState: Boolean
    val isNeedToShowConsentOnForm: Boolean
}
