/*
 * Binds DigestAlgorithm to the name SHA-256 and a 64-byte block.
 */
package app.security;

/**
 * SHA-256 digest (32 bytes, in 64-byte blocks), done by the platform.
 */
public final class CipherParams extends DigestAlgorithm {
    public CipherParams() {
        super("SHA-256", 64);
    }
}
