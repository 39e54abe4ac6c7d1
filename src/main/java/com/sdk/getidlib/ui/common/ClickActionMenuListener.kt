/*
 * One method with no arguments: the fragment gets no menu item to inspect.
 */
package com.sdk.getidlib.ui.common

/**
 * A fragment that reacts to the toolbar's custom menu item.
 */
interface ClickActionMenuListener {
    fun onActionMenuPressed()
}
