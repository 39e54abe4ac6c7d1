package app.authn

import app.api.ChallengeButton

/**
 * An interface representing a pin challenge.
 */
interface PinChallenge {

    /**
     * Button offered with the PIN challenge.
     */
    val button: ChallengeButton

    /**
     * Exact PIN length the challenge expects.
     */
    val pinLength : CodeLength
}
