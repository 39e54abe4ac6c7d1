/*
 * Publishes and withdraws the two kinds of biometric request; ChallengeAnswerNotifierImpl calls
 * clearBiometric whenever a challenge is dismissed.
 */
package app.auth

import app.authn.KeyHolder
import app.authn.SignatureResult

/**
 * Publishes the biometric requests of the SDK.
 */
interface BiometricStateManager {
    /**
     * Withdraws whichever biometric request is currently published.
     */
    fun clearBiometric()

    /**
     * A biometric signature is required to authenticate.
     */
    fun requireBiometric(requireBiometricAuthenticationFactor: KeyHolder)

    /**
     * A biometric signature is required to set up the biometric authentication factor.
     */
    fun setBiometric(setBiometricAuthenticationFactor: SignatureResult)
}
