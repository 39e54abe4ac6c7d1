/*
 * Static factory that builds a CbcCipher from the mode, key and IV and resets it before returning
 * it. The version argument is not read, so every version gets the same cipher.
 */
package app.security;

/**
 * Picks the symmetric cipher an eSocket connection uses for its encrypted commands.
 */
public final class SymmetricCipher {
    private SymmetricCipher() {
    }

    /**
     * Every protocol version encrypts with AES in CBC mode under the session key and the explicit
     * IV each command carries.
     */
    public static ByteTransform getInstance(int version, CipherMode mode, ByteHolder key, byte[] iv) {
        CbcCipher cipher = new CbcCipher(mode, key, iv);
        cipher.reset();
        return cipher;
    }
}
