/*
 * Two runtime consent flags, both false at first, each with a getter and a setter. clean puts both
 * back to their starting false.
 */
package com.sdk.getidlib.model.data.cache.runtime

internal class ConsentState {
    private var checkBoxConsentEnabled = false
    private var needToShowConsentOnForm = false

    fun setCheckBoxConsentEnabled(value: Boolean) {
        checkBoxConsentEnabled = value
    }

    fun isCheckBoxConsentEnabled() = checkBoxConsentEnabled

    fun setNeedToShowConsentOnForm(value: Boolean) {
        needToShowConsentOnForm = value
    }

    fun isNeedToShowConsentOnForm() = needToShowConsentOnForm

    fun clean() {
        checkBoxConsentEnabled = false
        needToShowConsentOnForm = false
    }
}
