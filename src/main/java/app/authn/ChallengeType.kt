/*
 * Challenge kinds reported through Challengeable; CHALLENGE is its single value.
 */
package app.authn

enum class ChallengeType {

    CHALLENGE
}
