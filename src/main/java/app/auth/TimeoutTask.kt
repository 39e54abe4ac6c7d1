/*
 * The connection timeout: when the timer fires, the next MessageCallback gets a TIMEOUT error from
 * the config's error factory, on the Timer's thread rather than the main thread.
 */
package app.auth

import app.authn.ErrorType
import java.util.TimerTask

/**
 * Fires when the endpoint was not connected within the configured timeout.
 */
internal class TimeoutTask(
    private val config: ConnectionConfig,
    private val next: MessageCallback,
) : TimerTask() {
    override fun run() {
        next.onError(config.errorFactory.createError(ErrorType.TIMEOUT))
    }
}
