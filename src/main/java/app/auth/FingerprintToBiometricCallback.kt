/*
 * Adapts a nullable CryptoObjectWrapper to BiometricCallback, forwarding each of the four events
 * with the same arguments. When the wrapper is null, every event is dropped silently.
 */
package app.auth

import app.api.BiometricCallback
import app.callback.CryptoObjectWrapper
import java.security.Signature

/**
 * Adapts fingerprint-specific callbacks to the biometric callback interface.
 */
data class FingerprintToBiometricCallback(
    val fingerprintCallback: CryptoObjectWrapper?
) : BiometricCallback {

    /**
     * As a data class, two adapters are equal when they wrap equal callbacks.
     */
    override fun onAuthenticationSucceeded() {
        fingerprintCallback?.onAuthenticationSucceeded()
    }

    override fun onCryptoObjectSet(signature: Signature) {
        fingerprintCallback?.onCryptoObjectSet(signature)
    }

    override fun onAuthenticationFailed() {
        fingerprintCallback?.onAuthenticationFailed()
    }

    override fun onAuthenticationCancelled() {
        fingerprintCallback?.onAuthenticationCancelled()
    }
}
