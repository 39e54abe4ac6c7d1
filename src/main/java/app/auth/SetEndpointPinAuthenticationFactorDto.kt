package app.auth

import app.authn.ChallengeDetails
import app.authn.LengthBounds
import app.callback.ChallengeCallback

/**
 * Exposes the allowed PIN length bounds and the callback for setting a PIN.
 */
internal data class SetEndpointPinAuthenticationFactorDto(
    private val pinConstraints: LengthBounds,
    private val callback: ChallengeCallback,
) : ChallengeDetails {

    override fun getLengthBounds(): LengthBounds = pinConstraints
    override fun getButton(): ChallengeCallback = callback
}
