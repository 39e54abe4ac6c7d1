/*
 * A single mapping from a service auth Message to the AuthenticationPrompt the app shows.
 */
package app.auth

import app.authn.AuthenticationPrompt
import app.sdk.Message

/**
 * Turns an auth received from the service into the challenge shown to the customer.
 */
interface ChallengeMapper {
    fun createChallengeDto(auth: Message): AuthenticationPrompt
}
