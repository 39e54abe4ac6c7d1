/*
 * A retrying TimerTask: each run connects with a RetryingCallback bound to the same manager.
 */
package app.auth

import java.util.TimerTask

/**
 * Connects the SDK again; a failed attempt schedules the next one.
 */
internal class ReconnectTask(private val manager: TransaktConnectionManager) : TimerTask() {
    override fun run() {
        manager.connect(RetryingCallback(manager))
    }
}
