package app.authn

/**
 * @property[code] internal use.
 *
 * An exception classification of recoverable exceptions.
 */
enum class ErrorType(val code: Int) {

    /**
     * Error raised by the Transakt layer.
     */
    TRANSAKT(1),

    /** The timeout error type. */
    TIMEOUT(2),

    /** A required field is not set. */
    FIELD_NOT_SET(3),

    /** Invalid operation. */
    OPERATION_INVALID(4),

    /** Invalid field supplied. */
    FIELD_INVALID(5),

    /**
     * A limit was exceeded.
     */
    EXCEEDED(6),

    /** The SDKs internal error. */
    SDK_INTERNAL(7),

    /** Input validation failed. */
    VALIDATION_FAILED(8),

    /**
     * Input field length invalid.
     */

    FIELD_LENGTH_INVALID(9),

    /**
     * Input  number of selection invalid.
     */

    FIELD_NUM_SELECTIONS_INVALID(10),



    /**
     * Input field selection invalid
     */
    FIELD_SELECTION_INVALID(11)
}
