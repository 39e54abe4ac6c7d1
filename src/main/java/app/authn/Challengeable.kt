package app.authn

/**
 * @exclude
 * @hide
 */
interface Challengeable {

    /**
     * The kind of challenge this object represents.
     */
    val type: ChallengeType
}
