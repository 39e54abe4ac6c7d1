/*
 * Nested contracts pair each screen's View with a Presenter typed on that View, so a presenter
 * calls its own screen's methods without casting. The presenter reaches the screen only through
 * view.
 */
package com.sdk.getidlib.presentation.global

import android.content.Context
import com.sdk.getidlib.model.entity.configuration.Logo
import com.sdk.getidlib.ui.common.ActionBarMode

/**
 * What every screen and every presenter of the flow have in common.
 */
interface BaseContract {

    interface View {
        /**
         * Nullable: a screen may have no context to give.
         */
        fun getViewContext(): Context?
        fun changeToolbarMode(mode: ActionBarMode)
        fun changeTitleToolbar(title: Int)
        fun changeTitleToolbar(title: String)
        fun setLogo(logo: Logo?)
        /**
         * Screens without an agree button ignore the title.
         */
        fun setAgreeButtonTitle(title: String) {}
        fun showLoading()
        fun hideLoading()
        fun showError(error: String?)
        fun showErrorScreen(description: String)
        fun showErrorDialog(header: String, description: String)
        fun showToast(message: String)
        fun finish()
        fun goBack()
        fun showKeyboard(v: android.view.View)
        fun hideKeyboard()
    }

    interface Presenter<V : View> {
        /**
         * Must be set before onStart, because BasePresenterImpl.onStart already calls
         * setAgreeButtonTitle on it.
         */
        var view: V
        fun onStart()
        fun onStop()
        fun onBackPressed()
        fun onClickAgree()
        fun onClickTermsOfUse()
        fun onClickPrivacyPolicy()
    }
}
