/*
 * Thin wrappers over Android's Base64. Both encoders use NO_WRAP so the text has no line breaks,
 * and decode uses the DEFAULT flags.
 */
package app.security;

import android.util.Base64;

/**
 * Standard Base64 without line breaks, for keys, salts and seeds exchanged as text.
 */
public final class Base64Codec {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Encodes only the first length bytes of data.
     */
    public static String encodePartial(byte[] data, int length) {
        // Encoding starts at offset 0 of data.
        return Base64.encodeToString(data, 0, length, Base64.NO_WRAP);
    }

    /**
     * Throws IllegalArgumentException when the text is not valid Base64.
     */
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
