package app.security

internal class ForwardSyncTimestamp(private val forwardSyncPayload: ForwardSyncPayload) :
    ForwardSyncStrategy {

    /**
     * Reads the length from the timestamp parsed out of the secondary key; a parse failure
     * propagates.
     */
    override fun length(): Long {
        val userNotification = UserNotification.parseFrom(forwardSyncPayload.secondaryKey)
        val timeInMillis = userNotification.timestamp
        return timeInMillis
    }
}
