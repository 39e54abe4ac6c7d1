/*
 * Exposes a PIN challenge's required code length and its button by returning the values given at
 * construction.
 */
package app.auth

import app.authn.CodeLength
import app.authn.PinChallenge
import app.api.ChallengeButton

internal data class RequireEndpointPinAuthenticationFactorDto(
    private val pinProperties: CodeLength,
    private val callback: ChallengeButton,
) : PinChallenge {

    override val pinLength: CodeLength get() = pinProperties
    override val button: ChallengeButton get() = callback
}
