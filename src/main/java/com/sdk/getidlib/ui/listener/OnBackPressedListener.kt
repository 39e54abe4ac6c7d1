package com.sdk.getidlib.ui.listener

/**
 * A fragment that handles the back press itself instead of the activity.
 */
interface OnBackPressedListener {
    fun onBackPressed()
}
