package app.auth

/**
 * Times out messages whose reply does not arrive in time.
 */
interface MessageTimeoutTracker {
    /**
     * Starts the timeout of a message; when it fires, the callback receives a timeout error.
     */
    fun track(messageId: String, callback: MessageCallback)

    /**
     * Stops the timeout of a message.
     */
    fun untrack(messageId: String)
}
