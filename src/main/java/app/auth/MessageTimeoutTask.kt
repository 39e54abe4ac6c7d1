/*
 * The timeout action scheduled for each tracked message; it holds the registry, the message id and
 * the callback to fail.
 */
package app.auth

import app.authn.ErrorType
import java.util.TimerTask

/**
 * Fires when a tracked message has waited too long: the message is dropped from the registry, its
 * timer thread ends, and its callback gets a timeout error on the main thread.
 */
internal class MessageTimeoutTask(
    private val registry: MessageTimeoutRegistry,
    private val messageId: String,
    private val callback: MessageCallback
) : TimerTask() {
    override fun run() {
        // Cancelling the message's Timer ends its background thread once this run returns.
        registry.pendingMessages.remove(messageId)?.timer?.cancel()
        // The callback is posted to the main thread because run itself executes on the Timer's
        // background thread.
        registry.mainThreadRunner.run {
            callback.onError(registry.errorFactory.createError(ErrorType.TIMEOUT))
        }
    }
}
