/*
 * Exposes the allowed PIN length bounds and the button of a set-PIN challenge by returning the
 * constructor values.
 */
package app.auth

import app.authn.ChallengeDetails
import app.authn.LengthBounds
import app.api.ChallengeButton

internal data class SetEndpointPinAuthenticationFactorDto(
    private val pinConstraints: LengthBounds,
    private val callback: ChallengeButton,
) : ChallengeDetails {

    override val lengthBounds: LengthBounds get() = pinConstraints
    override val button: ChallengeButton get() = callback
}
