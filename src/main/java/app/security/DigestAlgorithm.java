/*
 * Adapts the platform MessageDigest to the Sized interface used for HMAC; the block size is not
 * asked of the platform but given by the constructor.
 */
package app.security;

import java.security.DigestException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A digest done by the platform's MessageDigest; the no-argument form is SHA-1 (20 bytes, in
 * 64-byte blocks), the digest HOTP uses.
 */
public class DigestAlgorithm implements Sized {
    private final MessageDigest digest;
    private final int blockSize;

    public DigestAlgorithm() {
        this("SHA-1", 64);
    }

    protected DigestAlgorithm(String algorithm, int blockSize) {
        try {
            this.digest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            // A missing algorithm becomes an unchecked IllegalStateException at construction, so
            // later calls never meet it.
            throw new IllegalStateException(algorithm + " not available", e);
        }
        this.blockSize = blockSize;
    }

    /**
     * The digest's internal block size in bytes, which HMAC pads its key to.
     */
    @Override
    public int size() {
        return this.blockSize;
    }

    @Override
    public void reset() {
        this.digest.reset();
    }

    @Override
    public int getMacSize() {
        // Output length as the platform reports it: 20 for the default SHA-1.
        return this.digest.getDigestLength();
    }

    @Override
    public void update(byte[] input, int inOff, int len) {
        this.digest.update(input, inOff, len);
    }

    /**
     * Writes the digest to out from index 0, resets for the next message and returns its length.
     */
    @Override
    public int doFinal(byte[] out) {
        try {
            // MessageDigest.digest resets the digest; a DigestException, for example when out is
            // shorter than the digest length, becomes an IllegalArgumentException.
            return this.digest.digest(out, 0, this.digest.getDigestLength());
        } catch (DigestException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }
}
