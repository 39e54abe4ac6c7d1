/*
 * Reads and writes smart message statuses in a SmartMessageStatusStore, keyed by message type,
 * message id and service id. prepare acts as the read and sendWithResult as the write. Each write
 * is followed by a fresh read, so callers get the status as the store now holds it.
 */
package app.security

class SmartMessageManager(private val smartMessageStore: SmartMessageStatusStore) : SmartMessageService {

    override fun removeMessage(
        smartMessageType: SmartMessageType,
        smartMessageId: String,
        serviceId: String
    ) {
        // send is called only when prepare finds a stored value for this key; otherwise the call
        // does nothing.
        if (smartMessageStore.prepare(smartMessageType, smartMessageId, serviceId) != null) {
            smartMessageStore.send(smartMessageType, smartMessageId, serviceId)
        }
    }

    // Stores UNREAD when no status is stored yet
    override fun getStatus(
        smartMessageType: SmartMessageType,
        smartMessageId: String,
        serviceId: String
    ): SmartMessageStatus =
        smartMessageStore.prepare(smartMessageType, smartMessageId, serviceId) ?: run {
            // Writes UNREAD as the first status, then reads it back so the returned value comes
            // from the store.
            smartMessageStore.sendWithResult(SmartMessageStatus.UNREAD, smartMessageType, smartMessageId, serviceId)
            smartMessageStore.prepare(smartMessageType, smartMessageId, serviceId) as SmartMessageStatus
        }

    override fun updateStatus(
        smartMessageStatus: SmartMessageStatus,
        smartMessageType: SmartMessageType,
        smartMessageId: String,
        serviceId: String
    ): SmartMessageStatus {
        smartMessageStore.sendWithResult(smartMessageStatus, smartMessageType, smartMessageId, serviceId)
        // The cast needs prepare to return a value right after the write; a null there throws.
        return smartMessageStore.prepare(smartMessageType, smartMessageId, serviceId) as SmartMessageStatus
    }
}
