/*
 * Delegates to Android's Base64.encodeToString, passing the caller's flags unchanged.
 */
package app.auth

import android.util.Base64

class Base64Encoder : ByteEncoder {

    override fun encode(input: ByteArray, flags: Int): String {
        return Base64.encodeToString(input, flags)
    }
}
