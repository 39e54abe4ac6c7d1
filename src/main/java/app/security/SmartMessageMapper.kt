/*
 * Converts forward-sync payloads into user notifications, newest first. Each payload's secondary
 * key is decoded as a TransaktMessage and its primary key becomes the notification id. Each
 * notification's status is looked up from the smart message service.
 */
package app.security

internal class SmartMessageMapper(private val smartMessageService: SmartMessageService) :
    PayloadConverter {

    override fun convert(payloads: List<ForwardSyncPayload>, serviceId: String):
            List<UserNotification> {
        // Sorting happens before mapping, so the output order follows payload timestamps in
        // descending order.
        return payloads.sortedWith(PayloadTimeComparator()).map { smartMessage ->
            val date = smartMessage.timestamp
            val proto = TransaktMessage.parseFrom(smartMessage.secondaryKey)
            val identifier = UuidCodec.toUuidString(smartMessage.primaryKey)
            val status = smartMessageService.getStatus(
                SmartMessageType.USER_NOTIFICATION,
                identifier,
                serviceId
            )
            val nameValues = NameValueMapper.toNameValues(proto.itemsList)
            UserNotification(
                identifier,
                serviceId,
                proto.label,
                proto.detail,
                nameValues,
                date,
                proto.amount,
                status
            )
        }
    }

    // Newest messages first
    private class PayloadTimeComparator<T> : Comparator<T> {

        /**
         * Arguments are reversed to sort descending; the casts throw if T is not ForwardSyncPayload.
         */
        override fun compare(a: T, b: T): Int {
            // For timestamps 5 and 9, compare(5, 9) is positive, so 9 sorts first.
            return (b as ForwardSyncPayload).timestamp.compareTo((a as ForwardSyncPayload).timestamp)
        }
    }
}
