package app.authn

/**
 * The challenge outcome.
 */
enum class ChallengeOutcome {

    /**
     * The user approved the challenge.
     */
    APPROVED,

    /**
     * The user declined the challenge.
     */
    DECLINED,

    /**
     * The challenge was cancelled before it was answered.
     */
    CANCELLED
}
