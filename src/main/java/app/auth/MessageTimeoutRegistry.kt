package app.auth

import java.util.Timer

/**
 * Keeps track of pending messages and fires timeout callbacks if they are not completed in time.
 */
class MessageTimeoutRegistry(
    val timeoutMillis: Long,
    val errorFactory: ErrorFactory,
    val mainThreadRunner: MainThreadRunner
) : MessageTimeoutTracker {

    val pendingMessages = mutableMapOf<String, ScheduleRequest>()

    /**
     * Each tracked message gets its own timer thread; tracking the same id again replaces the map
     * entry without cancelling the earlier timer.
     */
    override fun track(messageId: String, callback: MessageCallback) {
        val timer = Timer().apply {
            schedule(MessageTimeoutTask(this@MessageTimeoutRegistry, messageId, callback), timeoutMillis)
        }
        pendingMessages[messageId] = ScheduleRequest(callback, timer)
    }

    /**
     * Untracking an unknown id does nothing; a known id has its timer cancelled so no timeout
     * fires.
     */
    override fun untrack(messageId: String) {
        pendingMessages[messageId]?.let {
            it.timer.cancel()
            pendingMessages.remove(messageId)
        }
    }

}
