/*
 * Holds only a challenge type, exposed as a Challengeable result.
 */
package app.auth

import app.authn.ChallengeType
import app.authn.Challengeable

data class PushMessageResultDto(override val type: ChallengeType) : Challengeable
