/*
 * Turns an RGB hex string plus an opacity percentage into an Android ARGB colour int. It puts a
 * two-digit alpha hex in front and hands the result to Color.parseColor. The transparentColorNN
 * helpers only fix the percentage.
 */
package com.sdk.getidlib.app.utils

import android.graphics.Color
import kotlin.math.roundToInt

object ColorTransparentUtils {

    private fun applyTransparent(colorStr: String, transCode: Int) =
        "#${convert(transCode)}${colorStr}"

    private fun convert(trans: Int): String {
        // Maps 0–100 to 0–255 and rounds: 10 gives 25.5 → 26 → "1a", 50 gives 127.5 → 128 → "80",
        // and 100 gives "ff".
        var convertedTrans = Integer.toHexString((trans * 255 / 100f).roundToInt())
        // Pads one-digit results, so 0 becomes "00" and alpha from 0..100 takes two characters.
        convertedTrans = (if (convertedTrans.length < 2) "0" else "") + convertedTrans
        return convertedTrans
    }

    /**
     * A leading '#' is dropped; above six characters only the first six are kept.
     */
    fun convertIntoColor(colorHex: String, transCode: Int): Int {
        var newColorHex = colorHex.removePrefix("#")
        // If the string is empty after stripping, or the percentage is above 100, the alpha step
        // is skipped and the stripped string goes to parseColor as is.
        if (newColorHex.isNotEmpty() && transCode <= 100) {
            if (newColorHex.length > 6)
                newColorHex = newColorHex.take(6)
            // For example "#FF0000" at 50 becomes "#80FF0000", which is red at half opacity.
            newColorHex = applyTransparent(newColorHex, transCode)
        }
        return Color.parseColor(newColorHex)
    }

    fun transparentColor10(colorCode: String): Int {
        return convertIntoColor(colorCode, 10)
    }

    fun transparentColor100(colorCode: String): Int {
        return convertIntoColor(colorCode, 100)
    }

    fun transparentColor20(colorCode: String): Int {
        return convertIntoColor(colorCode, 20)
    }

    fun transparentColor30(colorCode: String): Int {
        return convertIntoColor(colorCode, 30)
    }

    fun transparentColor40(colorCode: String): Int {
        return convertIntoColor(colorCode, 40)
    }

    fun transparentColor50(colorCode: String): Int {
        return convertIntoColor(colorCode, 50)
    }

    fun transparentColor60(colorCode: String): Int {
        return convertIntoColor(colorCode, 60)
    }

    fun transparentColor70(colorCode: String): Int {
        return convertIntoColor(colorCode, 70)
    }

    fun transparentColor80(colorCode: String): Int {
        return convertIntoColor(colorCode, 80)
    }

    fun transparentColor90(colorCode: String): Int {
        return convertIntoColor(colorCode, 90)
    }
}
