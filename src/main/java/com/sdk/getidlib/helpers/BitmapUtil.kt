/*
 * Loads SVG text from app assets and recolors it to the current theme, by replacing fixed hex
 * colors with rgb() values scaled from the theme's accent and success colors. It also decodes
 * bitmaps from file paths and provides Bitmap extensions to mirror, rotate or scale an image, each
 * of which returns a new bitmap.
 */
package com.sdk.getidlib.helpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix

import com.sdk.getidlib.app.common.objects.ThemeInstance
import com.sdk.getidlib.utils.ColorUtils

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class BitmapUtil {
    companion object {
        /**
         * Multiplies each channel by coef and keeps the result as a Double; a parsed red of 200
         * with coef 0.5 gives "rgb(100.0,…)". A null hex throws on the !! operator.
         */
        private fun getRgb(hex: String?, coef: Double): String {
            val parsedColor = ColorUtils.parse(hex!!)
            val r: Double = Color.red(parsedColor) * coef
            val g: Double = Color.green(parsedColor) * coef
            val b: Double = Color.blue(parsedColor) * coef

            return "rgb($r,$g,$b)"
        }

        private fun updateDesignColor(svg: String): String {
            // The matches are exact and case-sensitive, so only these spellings in the SVG text
            // are recolored; two source colors both map to the accent color at 0.4.
            return svg.replace("#9C77E0", getRgb(ThemeInstance.theme.accentColor, 0.9))
                .replace("#4C3B82", getRgb(ThemeInstance.theme.accentColor, 0.5))
                .replace("#30295E", getRgb(ThemeInstance.theme.accentColor, 0.4))
                .replace("#1C1341", getRgb(ThemeInstance.theme.accentColor, 0.4))
                .replace("#47DAAE", getRgb(ThemeInstance.theme.successColor, 1.0))
        }

        fun getImage(path: String?): Bitmap? {
            // A null or empty path yields null without touching the file system; BitmapFactory
            // also returns null for a file it cannot decode.
            if (path.isNullOrEmpty()) return null
            return BitmapFactory.decodeFile(path)
        }

        fun loadSvg(name: String, context: Context): String? {
            try {
                val br = BufferedReader(InputStreamReader(context.getAssets().open(name)))

                val sb = StringBuffer()
                while (true) {
                    // readLine drops line endings, so each line gets '\n' added back to keep the
                    // SVG text's line structure.
                    val s: String = br.readLine() ?: break
                    sb.append(s)
                    sb.append('\n')
                }
                br.close()
                return updateDesignColor(sb.toString())
            } catch (e: IOException) {
                e.printStackTrace()
                // A missing or unreadable asset is logged and returned as null rather than thrown.
                return null
            }
        }

        fun Bitmap.mirrorImage(): Bitmap {
            val matrix = Matrix()
            // A scale of -1 on x flips the image horizontally while keeping its size.
            matrix.preScale(-1f, 1f)
            return Bitmap.createBitmap(this, 0, 0, this.width, this.height, matrix, true)
        }

        fun Bitmap.rotate(degrees: Float): Bitmap {
            val matrix = Matrix()
            matrix.postRotate(degrees)
            return Bitmap.createBitmap(this, 0, 0, this.width, this.height, matrix, true)
        }

        /**
         * Width is fixed at 400 and height keeps the aspect ratio, truncated: an 800x600 bitmap
         * gives factor 0.75 and a result of 400x300.
         */
        fun Bitmap.scale(): Bitmap {
            val k = 400
            val factor: Double = (this.height.toDouble() / this.width)
            val height: Int = (400 * factor).toInt()

            return Bitmap.createScaledBitmap(this, k, height, false)
        }
    }
}
