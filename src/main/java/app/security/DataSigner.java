/*
 * Contract for signers that take a KeyParameter; forSigning chooses whether sign or verify
 * follows.
 */
package app.security;

/**
 * Signs or verifies the data fed to it: init, then update with the data, then sign or verify.
 */
public interface DataSigner {
    void init(boolean forSigning, KeyParameter key);

    void update(byte[] data, int length);

    byte[] sign();

    boolean verify(byte[] signature);
}
