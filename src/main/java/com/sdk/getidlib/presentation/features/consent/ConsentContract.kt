/*
 * Pairs a consent view, which sets a state icon and enables or disables its accept button, with a
 * presenter that toggles consent and reports right-to-left layout.
 */
package com.sdk.getidlib.presentation.features.consent

import com.sdk.getidlib.presentation.global.BaseContract

interface ConsentContract {
    interface View : BaseContract.View {
        fun changeConsentStateIcon(state: Boolean)
        fun changeAcceptButtonState(state: Boolean)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun changeConsentState()
        fun isRTL(): Boolean
    }
}
