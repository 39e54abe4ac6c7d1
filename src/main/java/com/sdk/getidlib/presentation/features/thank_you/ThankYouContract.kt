/*
 * Declares the final thank-you screen: the view shows a title and detail text, and finishSdk ends
 * the flow.
 */
package com.sdk.getidlib.presentation.features.thank_you

import com.sdk.getidlib.presentation.global.BaseContract

interface ThankYouContract {

    interface View: BaseContract.View{
        fun showTitle(title: String)

        fun showDetailsText(text: String)
    }

    interface Presenter: BaseContract.Presenter<View>{
        fun finishSdk()
    }
}
