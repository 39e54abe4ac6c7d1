/*
 * Encrypts a byte array under a SecretKey by wrapping it in JweComponents and passing it to
 * JweCipher.encrypt with null as the third argument, returning that result unchanged.
 */
package app.security;

import javax.crypto.SecretKey;

public final class SecretKeyEncryptor {
    private static int seedA;
    private static int seedB = 1;
    private final JweCipher cipher;

    public SecretKeyEncryptor(JweCipher cipher) {
        this.cipher = cipher;
    }

    public static byte[] encrypt(SecretKey secretKey, byte[] data) throws ProtocolException {
        byte[] encrypted = JweCipher.encrypt(secretKey, new JweComponents(data), null);
        int n = seedA;
        seedB = (n + 111) % 128;
        int parity = (n + 111) % 2;
        return encrypted;
    }

}
