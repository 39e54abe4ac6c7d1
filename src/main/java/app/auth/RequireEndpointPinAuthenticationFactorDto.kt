package app.auth

import app.authn.CodeLength
import app.authn.PinChallenge
import app.callback.ChallengeCallback

/**
 * Exposes the PIN length and the callback that answers the challenge.
 */
internal data class RequireEndpointPinAuthenticationFactorDto(
    private val pinProperties: CodeLength,
    private val callback: ChallengeCallback,
) : PinChallenge {

    override fun getPinLength(): CodeLength = pinProperties
    override fun getButton(): ChallengeCallback = callback
}
