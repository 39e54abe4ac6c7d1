/*
 * Package-visible payload holder read by JweCipher.encrypt; it keeps the array it is given, not a
 * copy.
 */
package app.security;

/**
 * The content of a JWE: the payload bytes to encrypt.
 */
public final class JweComponents {
    final byte[] payload;

    public JweComponents(byte[] payload) {
        this.payload = payload;
    }
}
