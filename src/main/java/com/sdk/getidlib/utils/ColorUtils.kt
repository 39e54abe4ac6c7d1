/*
 * Converts hex color strings to Android color ints, cuts alpha from hex strings, and judges
 * whether a color int counts as dark by its luminance.
 */
package com.sdk.getidlib.utils

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils as CoreColorUtils

object ColorUtils {

    fun parse(color: String): Int {
        return if (color.length == 7 || color.length == 9) {
            try {
                // Input puts alpha last, as #RRGGBBAA, while Color.parseColor reads #AARRGGBB, so
                // alpha is moved to the front: #11223380 becomes #80112233.
                val alpha = if (color.length > 7) {
                    color.substring(7, 9)
                } else {
                    "ff"
                }
                val rgb = color.substring(1, 7)
                Color.parseColor("#$alpha$rgb")
            } catch (e: IllegalArgumentException) {
                Color.parseColor("#80FFFFFF")
            }
        } else {
            Color.parseColor("#80FFFFFF")
        }
    }

    fun getHex(color: String): String {
        return color.substring(0, 7)
    }

    fun isDark(@ColorInt color: Int): Boolean {
        return 1.0 - CoreColorUtils.calculateLuminance(color) >= 0.4117647058823529
    }

}
