/*
 * Immutable RGBA color built only through makeColor, either from a 0xRRGGBB integer with a
 * separate alpha or from a hex string with optional alpha.
 */
package com.sdk.getidlib.internal

data class RGBAColor private constructor(
    /**
     * Amount of red colour, value clamped to range 0 - 255
     */
    val red: Int,
    /**
     * Amount of green colour, value clamped to range 0 - 255
     */
    val green: Int,
    /**
     * Amount of blue colour, value clamped to range 0 - 255
     */
    val blue: Int,
    /**
     * Opacity, value clamped to range 0 - 255
     */
    val alpha: Int
) {
   companion object{
       fun makeColor(hex: Int, alpha: Int = 255): RGBAColor {
           val alphaClamped = alpha.coerceIn(0, 255)
           // Out-of-range input saturates: a negative hex gives black and anything above 0xFFFFFF
           // gives white.
           val hexClamped = hex.coerceIn(0, 0xFFFFFF)

           // For example, 0x336699 gives red 51, green 102 and blue 153.
           val red = (hexClamped and 0xFF0000) shr 16
           val green = (hexClamped and 0x00FF00) shr 8
           val blue = (hexClamped and 0x0000FF)

           return RGBAColor(red, green, blue, alphaClamped)
       }

       fun makeColor(hex: String): RGBAColor? {
           // Strips one leading #; letter case is left as given.
           val lowercaseHex = hex.startsWith("#").let {
               if (it) {
                   hex.substring(1)
               } else {
                   hex
               }
           }

           // Text with fewer than six digits is rejected with null.
           if (lowercaseHex.length < 6) {
               return null
           }

           // An unparseable pair becomes 0, so "#GG8000" yields red 0, green 128 and blue 0.
           val red = lowercaseHex.take(2).toIntOrNull(16) ?: 0
           val green = lowercaseHex.drop(2).take(2).toIntOrNull(16) ?: 0
           val blue = lowercaseHex.drop(4).take(2).toIntOrNull(16) ?: 0
           // Only exactly eight digits supply alpha; any other length falls back to opaque 255 and
           // ignores the extra characters.
           val alpha = if (lowercaseHex.length == 8) {
               lowercaseHex.drop(6).take(2).toIntOrNull(16) ?: 0
           } else {
               255
           }
           return RGBAColor(red, green, blue, alpha)
       }
   }

}
