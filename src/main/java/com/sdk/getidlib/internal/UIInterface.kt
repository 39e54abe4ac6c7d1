/*
 * Lets the flow display a UI.Screen with show and close it with dismiss.
 */
package com.sdk.getidlib.internal

internal interface UIInterface {
    fun show(screen: UI.Screen)
    fun dismiss()
}
