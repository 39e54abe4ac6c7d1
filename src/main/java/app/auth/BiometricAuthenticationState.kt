/*
 * Publishes a pending biometric key requirement and a biometric signature result through two
 * caller-supplied live data holders, and clearBiometric resets both to null.
 */
package app.auth

import androidx.lifecycle.MutableLiveData
import app.authn.KeyHolder
import app.authn.SignatureResult

/**
 * Biometric state manager backed by live data holders.
 */
class BiometricAuthenticationState(
    private val setBiometric: MutableLiveData<SignatureResult>,
    private val requireBiometric: MutableLiveData<KeyHolder>
) : BiometricStateManager {

    override fun clearBiometric() {
        // Null is written only when a value is present, so observers get no redundant null update;
        // the live data value setter must run on the main thread, so these methods must too.
        if (setBiometric.value != null) {
            setBiometric.value = null
        }
        if (requireBiometric.value != null) {
            requireBiometric.value = null
        }
    }

    override fun requireBiometric(requireBiometricAuthenticationFactor: KeyHolder) {
        requireBiometric.value = requireBiometricAuthenticationFactor
    }

    override fun setBiometric(setBiometricAuthenticationFactor: SignatureResult) {
        setBiometric.value = setBiometricAuthenticationFactor
    }
}
