package app.security;

/**
 * SHA-512 digest (64 bytes, in 128-byte blocks), done by the platform.
 */
public final class Sha512Digest extends DigestAlgorithm {
    public Sha512Digest() {
        super("SHA-512", 128);
    }
}
