package app.auth

import app.authn.AuthenticationPrompt
import app.authn.InputFields
import com.fensatia.customerauthn.sdk.ChallengeAnswer

/**
 * Validates the answer to a challenge against the challenge's input fields.
 */
interface ChallengeProcessor {
    /**
     * Returns the challenge with each input field's error set from validating its answer.
     */
    fun applyAnswer(challenge: AuthenticationPrompt, answer: ChallengeAnswer): AuthenticationPrompt

    /**
     * True when any of the fields has an error.
     */
    fun hasAnyFieldValue(inputFields: InputFields): Boolean
}
