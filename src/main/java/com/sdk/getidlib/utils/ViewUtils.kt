/*
 * Gives a View's position on screen as a new [x, y] array on each read.
 */
package com.sdk.getidlib.utils

import android.view.View

val View.screenLocation: IntArray
    get() {
        val location = IntArray(2)
        this.getLocationOnScreen(location)
        return location
    }
