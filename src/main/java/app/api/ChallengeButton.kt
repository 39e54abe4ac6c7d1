package app.api

/**
 * Answers a PIN challenge: with the PIN the user entered, or by cancelling.
 */
interface ChallengeButton {
    /**
     * The user cancelled PIN entry.
     */
    fun onCancel()

    /**
     * The user entered a PIN.
     */
    fun onPinEntered(pin: String)
}
