package com.sdk.getidlib.presentation.features.welcome

import com.sdk.getidlib.model.app.welcome.WelcomeItem
import com.sdk.getidlib.presentation.global.BaseContract

/**
 * Contract for the welcome screen, which lists the steps of the flow before it starts.
 */
interface WelcomeContract {

    interface View : BaseContract.View {
        fun setItemsList(items: List<WelcomeItem>)
    }

    interface Presenter : BaseContract.Presenter<View> {

        fun next()
    }
}
