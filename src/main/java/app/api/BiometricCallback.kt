/*
 * Receives each step of a biometric prompt: success, the unlocked Signature to sign with, failure
 * and cancellation.
 */
package app.api

import java.security.Signature

/**
 * Reports the progress of the biometric prompt that signs with a [app.authn.SignatureProvider].
 */
interface BiometricCallback {
    fun onAuthenticationSucceeded()

    /**
     * The signature unlocked by the prompt, ready to sign.
     */
    fun onCryptoObjectSet(signature: Signature)

    fun onAuthenticationFailed()

    fun onAuthenticationCancelled()
}
