package app.security

internal class SmartMessageMapper(private val smartMessageService: SmartMessageService) :
    PayloadConverter {

    override fun toNotifications(payloads: List<RecordMessage>, serviceId: String):
            List<Any> {
        // Sorted newest first before mapping, so output order follows timestamps, not input order.
        return payloads.sortedWith(PayloadTimeComparator()).map { smartMessage ->
            val date = smartMessage.timestamp
            // The secondary key holds the serialized notification proto; parseFrom throws if it is
            // malformed.
            val proto = NotificationProto.parseFrom(smartMessage.secondaryKey)
            val identifier = smartMessage.primaryKey.toUuidString()
            // Status is looked up per message, once for each payload.
            val status = smartMessageService.statusOf(
                SmartMessageType.USER_NOTIFICATION,
                identifier,
                serviceId
            )
            val nameValues = NameValueMapper.toNameValues(proto.nameValuesList)
            UserNotification(
                identifier,
                serviceId,
                proto.title,
                proto.text,
                nameValues,
                date,
                proto.expiry,
                status
            )
        }
    }

    // Newest messages first
    private class PayloadTimeComparator<T> : Comparator<T> {

        /**
         * Arguments are reversed to sort descending; the casts throw if T is not RecordMessage.
         */
        override fun compare(a: T, b: T): Int {
            return (b as RecordMessage).timestamp.compareTo((a as RecordMessage).timestamp)
        }
    }
}
