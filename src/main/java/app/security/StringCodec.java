/*
 * Converts between Strings, char arrays and byte arrays. It offers ASCII-only lower-casing, a
 * one-byte-per-char conversion in each direction, and UTF-8 encoding that joins surrogate pairs.
 */
package app.security;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class StringCodec {

    public static String toLowerAscii(String str) {
        char[] charArray = str.toCharArray();
        boolean z = false;
        // Only 'A' to 'Z' change; every other char, including non-ASCII capitals, is left as is.
        for (int i = 0; i != charArray.length; i++) {
            char c = charArray[i];
            if ('A' <= c && 'Z' >= c) {
                // Subtracting 'A' and adding 97 ('a') maps each capital to its lower case; for
                // example, 'Q' (81) gives 16 + 97 = 113, which is 'q'.
                charArray[i] = (char) ((c - 'A') + 97);
                z = true;
            }
        }
        // When nothing changed, the original String is returned and no copy is made.
        if (z) {
            return new String(charArray);
        }
        return str;
    }

    public static byte[] toBytes(String str) {
        int length = str.length();
        byte[] bArr = new byte[length];
        for (int i = 0; i != length; i++) {
            bArr[i] = (byte) str.charAt(i);
        }
        return bArr;
    }

    private static byte[] encodeUtf8(char[] cArr) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            writeUtf8(cArr, byteArrayOutputStream);
            return byteArrayOutputStream.toByteArray();
        } catch (IOException unused) {
            throw new IllegalStateException("cannot encode string to byte array!");
        }
    }

    public static char[] bytesToChars(byte[] bArr) {
        int length = bArr.length;
        char[] cArr = new char[length];
        for (int i = 0; i != length; i++) {
            // Masking with 0xff treats each byte as unsigned, so -1 becomes 255 rather than 65535.
            cArr[i] = (char) (bArr[i] & 0xff);
        }
        return cArr;
    }

    // Writes the chars as UTF-8, joining surrogate pairs into four-byte sequences.
    private static void writeUtf8(char[] cArr, OutputStream outputStream) throws IOException {
        int i = 0;
        while (i < cArr.length) {
            char c = cArr[i];
            // Below 128 one byte, below 2048 two bytes, outside the surrogate range 55296 to 57343
            // three bytes; for example, 'é' (233) becomes 0xC3 0xA9 (233 >> 6 = 3, | 192 = 195;
            // 233 & 63 = 41, | 128 = 169).
            if (c < 128) {
                outputStream.write(c);
            } else if (c < 2048) {
                outputStream.write((c >> 6) | 192);
                outputStream.write((c & '?') | 128);
            } else if (c < 55296 || c > 57343) {
                outputStream.write((c >> 12) | 224);
                outputStream.write(((c >> 6) & 63) | 128);
                outputStream.write((c & '?') | 128);
            } else {
                int i2 = i + 1;
                if (i2 < cArr.length) {
                    char c2 = cArr[i2];
                    // A high surrogate (up to 56319) must come first; a lone low surrogate, or a
                    // high surrogate at the end of the array, throws IllegalStateException.
                    if (c <= 56319) {
                        // Example: the pair D83D DE00 gives (0x3D << 10 | 0x200) + 0x10000 =
                        // 0x1F600, written as four bytes.
                        int i3 = (((c & 1023) << 10) | (c2 & 1023)) + 65536;
                        outputStream.write((i3 >> 18) | 240);
                        outputStream.write(((i3 >> 12) & 63) | 128);
                        outputStream.write(((i3 >> 6) & 63) | 128);
                        outputStream.write((i3 & 63) | 128);
                        // Moves past the low surrogate just used, so together with the i++ below
                        // the loop advances by two.
                        i = i2;
                    } else {
                        throw new IllegalStateException("invalid UTF-16 codepoint");
                    }
                } else {
                    throw new IllegalStateException("invalid UTF-16 codepoint");
                }
            }
            i++;
        }
    }

    public static byte[] toUtf8Bytes(String str) {
        return encodeUtf8(str.toCharArray());
    }
}
