/*
 * Sets out what a guideline screen and its presenter share. The view adds nothing to the base
 * view, while the presenter exposes document composition, layout direction and the agree action.
 */
package com.sdk.getidlib.presentation.features.guidelines

import com.sdk.getidlib.presentation.features.photo_document.DocumentState
import com.sdk.getidlib.presentation.global.BaseContract

interface BaseGuidelineContract {

    interface View : BaseContract.View {

    }

    interface Presenter : BaseContract.Presenter<View> {

        val defaultComposition: DocumentState
        val composition: DocumentState
        val isRTL: Boolean
        fun clickAgree()
    }
}
