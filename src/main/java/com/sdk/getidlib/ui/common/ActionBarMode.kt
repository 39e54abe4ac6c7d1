/*
 * Toolbar modes a screen's View is asked to take through changeToolbarMode.
 */
package com.sdk.getidlib.ui.common

enum class ActionBarMode {
    HIDE,
    BACK,
    PLUS,
    DONE,
    GONE
}
