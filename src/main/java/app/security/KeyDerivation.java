/*
 * Derives a 16-byte key by hashing rsaKey and iv with SHA-256 and keeping the first 16 digest
 * bytes. Every method also advances the shared static counters flowCounter and flowLimit. Their
 * parity decides both the concatenation order and whether deriveKey returns the key.
 */
package app.security;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class KeyDerivation {
    private static int flowCounter;
    private static int flowLimit = 1;

    public static byte[] deriveKey(byte[] rsaKey, byte[] iv) {
        int i = flowLimit + 125;
        flowCounter = i % 128;
        int i2 = i % 2;
        byte[] key = deriveHashedKey(rsaKey, iv);
        int i3 = flowCounter + 19;
        flowLimit = i3 % 128;
        // On the first call from the initial state flowLimit = 1, flowCounter is 76 here, so i3 is
        // 95 and the key is returned.
        if (i3 % 2 != 0) {
            return key;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    private static byte[] hashSha256(byte[] data) throws NoSuchAlgorithmException {
        int i = flowLimit + 43;
        flowCounter = i % 128;
        int i2 = i % 2;
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(data);
        int i3 = flowLimit + 75;
        flowCounter = i3 % 128;
        int i4 = i3 % 2;
        return digest;
    }

    private static byte[] deriveHashedKey(byte[] rsaKey, byte[] iv) {
        int i = flowLimit + 79;
        flowCounter = i % 128;
        byte[] digest;
        try {
            // The parity of flowLimit + 79 picks the layout: rsaKey then iv when it is even;
            // otherwise a three-slot array with iv first, rsaKey second and the last slot null.
            // With flowLimit 1 the sum is 80, so the first layout is used.
            if (i % 2 == 0) {
                byte[] concatArrays = ByteArrayUtil.concatArrays(rsaKey, iv);
                digest = hashSha256(concatArrays);
            } else {
                byte[][] parts = new byte[3][];
                parts[1] = rsaKey;
                parts[0] = iv;
                byte[] concatArrays = ByteArrayUtil.concatArrays(parts);
                digest = hashSha256(concatArrays);
            }
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
        int i2 = flowCounter + 83;
        flowLimit = i2 % 128;
        int i3 = i2 % 2;
        // SHA-256 yields 32 bytes; the range 0 to 16 of them is returned.
        return ByteArrayUtil.copyRange(digest, 0, 16);
    }
}
