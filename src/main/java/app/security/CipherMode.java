/*
 * Two-value cipher direction whose encrypting flag can be handed straight to an engine's
 * initialisation.
 */
package app.security;

/**
 * Direction of a symmetric cipher.
 */
public enum CipherMode {
    ENCRYPT(true),
    DECRYPT(false);

    /**
     * True for ENCRYPT; passed as the forEncryption flag when an engine is initialised.
     */
    public final boolean encrypting;

    CipherMode(boolean encrypting) {
        this.encrypting = encrypting;
    }
}
