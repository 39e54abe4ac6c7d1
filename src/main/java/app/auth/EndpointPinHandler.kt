/*
 * The endpoint PIN counterpart of BiometricStateManager; ChallengeAnswerNotifierImpl calls
 * clearPins whenever a challenge is dismissed.
 */
package app.auth

import app.authn.ChallengeDetails
import app.authn.PinChallenge

/**
 * Publishes the endpoint PIN requests of the SDK.
 */
interface EndpointPinHandler {
    /**
     * Withdraws both kinds of PIN request.
     */
    fun clearPins()

    /**
     * A new endpoint PIN is to be set.
     */
    fun postSetPin(setEndpointPinAuthenticationFactor: ChallengeDetails)

    /**
     * The endpoint PIN is required to authenticate.
     */
    fun postRequirePin(requireEndpointPinAuthenticationFactor: PinChallenge)
}
