/*
 * Declares the callbacks a fingerprint prompt's crypto object receives: the prompt succeeding,
 * failing or being cancelled, and the Signature handed over once it is unlocked.
 */
package app.callback;

import java.security.Signature;

/**
 * The crypto object that goes with a fingerprint verification, handed to the fingerprint listener
 * with its result. It is told how the fingerprint prompt that unlocks its signature goes.
 */
public interface CryptoObjectWrapper {
    void onAuthenticationSucceeded();

    /**
     * The signature unlocked by the prompt, ready to sign.
     */
    void onCryptoObjectSet(Signature signature);

    void onAuthenticationFailed();

    void onAuthenticationCancelled();
}
