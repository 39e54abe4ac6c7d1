/*
 * An immutable float rectangle whose size is derived from its edges.
 */
package com.sdk.getidlib.utils

data class RectF(val left: Float, val top: Float, val right: Float, val bottom: Float) {
    fun height(): Float = bottom - top

    fun width(): Float = right - left
}
