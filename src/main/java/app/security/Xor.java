/*
 * Returns a new array holding the byte-wise XOR of two equal-length arrays. Different lengths
 * throw a RuntimeException, and neither input is changed.
 */
package app.security;

public final class Xor {
    public static byte[] xor(byte[] bArr, byte[] bArr2) {
        if (bArr.length != bArr2.length) {
            throw new RuntimeException("Length of byte arrays differ.");
        }
        byte[] bArr3 = new byte[bArr.length];
        for (int i = 0; i < bArr.length; i++) {
            bArr3[i] = (byte) (bArr[i] ^ bArr2[i]);
        }
        return bArr3;
    }
}
