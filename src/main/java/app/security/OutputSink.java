/*
 * onEncrypted must come before onDecrypted, since every multiplication uses the H it received.
 */
package app.security;

/**
 * GCM multiplication by the hash key H: onEncrypted takes H (16 bytes, the block cipher's
 * encryption of the zero block), onDecrypted then multiplies a 16-byte value by H in place.
 */
public interface OutputSink {
    void onEncrypted(byte[] key);

    void onDecrypted(byte[] input);
}
