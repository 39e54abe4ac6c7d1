package app.authn

/**
 * An enumeration of possible actions associated with interactions.
 */
enum class Polarity {

    /**
     * The interaction is associated with the positive action.
     */
    POSITIVE,

    /**
     * The interaction is associated with the negative action.
     */
    NEGATIVE
}
