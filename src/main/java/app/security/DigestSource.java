/*
 * Single-method source of a digest as a byte array, produced on each call.
 */
package app.security;

/**
 * Supplies a digest of the current forward-sync state.
 */
public interface DigestSource {

    byte[] computeDigest();
}
