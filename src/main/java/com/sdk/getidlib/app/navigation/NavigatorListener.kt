/*
 * Told the key of each non-blank screen the fragment navigator creates.
 */
package com.sdk.getidlib.app.navigation

interface NavigatorListener {
    fun currentScreen(screenName: String)
}
