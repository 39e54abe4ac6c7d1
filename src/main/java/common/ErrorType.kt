package common

/**
 * The plugin's own error types; the name of each is the error code the Flutter app gets.
 */
enum class ErrorType {

    /**
     * A call other than create came before create.
     */
    CREATE_NOT_CALLED,

    /**
     * answerChallenge named a challenge other than the one the SDK issued last.
     */
    CHALLENGE_ID_MISMATCH
}
