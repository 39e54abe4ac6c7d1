/*
 * Static helpers for byte and char arrays: equality checks, including one whose loop does not stop
 * at the first difference, plus copying, hashing, prefix comparison and long-to-bytes conversion.
 * No method keeps state, and nulls are handled only where a method tests for them.
 */
package app.security;

public final class ArrayUtils {
    /**
     * Differences are ORed into one accumulator instead of returning at the first mismatch, so
     * every byte is visited once the lengths agree. The same reference, including two nulls, gives
     * true, and a null first array gives false.
     */
    public static boolean constantTimeEquals(byte[] bArr, byte[] bArr2) {
        if (bArr == bArr2) {
            return true;
        }
        if (bArr == null) {
            return false;
        }
        if (bArr.length != bArr2.length) {
            return false;
        }
        int i = 0;
        for (int i2 = 0; i2 != bArr.length; i2++) {
            i |= bArr[i2] ^ bArr2[i2];
        }
        return i == 0;
    }

    public static byte[] arrayCopy(byte[] bArr) {
        if (bArr == null) {
            return null;
        }
        byte[] bArr2 = new byte[bArr.length];
        System.arraycopy(bArr, 0, bArr2, 0, bArr.length);
        return bArr2;
    }

    /**
     * Starts from length + 1 and folds the bytes from last to first as h = h * 257 ^ b, with each
     * byte sign-extended first. A null array gives 0 and an empty one gives 1. For {2}: 2 * 257 =
     * 514, and 514 ^ 2 = 512.
     */
    public static int arrayHash(byte[] bArr) {
        if (bArr == null) {
            return 0;
        }
        int length = bArr.length;
        int i = length + 1;
        while (true) {
            length--;
            if (length < 0) {
                return i;
            }
            i = (i * 257) ^ bArr[length];
        }
    }

    /**
     * Two nulls are equal, one null is not, and arrays of different lengths are unequal without
     * comparing their contents.
     */
    public static boolean arrayEquals(byte[] bArr, byte[] bArr2) {
        if (bArr == bArr2) {
            return true;
        }
        if (bArr == null || bArr2 == null) {
            return false;
        }
        if (bArr.length != bArr2.length) {
            return false;
        }
        for (int i = 0; i != bArr.length; i++) {
            if (bArr[i] != bArr2[i]) {
                return false;
            }
        }
        return true;
    }

    public static boolean charArrayEquals(char[] cArr, char[] cArr2) {
        if (cArr == cArr2) {
            return true;
        }
        if (cArr == null || cArr2 == null) {
            return false;
        }
        if (cArr.length != cArr2.length) {
            return false;
        }
        for (int i = 0; i != cArr.length; i++) {
            if (cArr[i] != cArr2[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns a new array holding the bytes of source from offset to its end.
     */
    public static byte[] copyFrom(byte[] source, int offset) {
        return ByteArrayUtil.copyRange(source, offset, source.length - offset);
    }

    /**
     * Compares the first length bytes of both arrays; an array shorter than length gives false.
     */
    public static boolean areEqualPrefix(byte[] bArr, byte[] bArr2, int length) {
        if (bArr.length < length || bArr2.length < length) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            if (bArr[i] != bArr2[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * The value as eight big-endian bytes, e.g. 1 becomes 00 00 00 00 00 00 00 01.
     */
    public static byte[] fromLong(long value) {
        byte[] bArr = new byte[8];
        // Fills from the last index down, taking the low byte and then shifting right unsigned, so
        // the most significant byte lands at index 0. For 0x0102, index 6 holds 01 and index 7
        // holds 02.
        for (int i = 7; i >= 0; i--) {
            bArr[i] = (byte) value;
            value >>>= 8;
        }
        return bArr;
    }
}
