/*
 * Pairs a challenge button with its minimum and maximum length bounds.
 */
package app.authn

import app.api.ChallengeButton

interface ChallengeDetails {
    val button: ChallengeButton

    val lengthBounds: LengthBounds

}
