/*
 * Turns forward-sync payloads into CallToAction objects for one service, newest first. Each
 * payload's secondary key is parsed as a CallToActionProto, its primary key becomes the string id,
 * and the status comes from smartMessageService for that id and serviceId. Only the AUTHENTICATE
 * type is accepted: any other type throws InvalidTypeException, and no partial list is returned.
 */
package app.security

import app.calltoaction.ActionType

internal class ProtoCallToActionConverter(private val smartMessageService: SmartMessageService) :
    CallToActionConverter {

    override fun convert(
        payloads: List<ForwardSyncPayload>,
        serviceId: String
    ): MutableList<CallToAction> {
        // newest payloads first
        val callToActionPayloads =
            payloads.sortedWith(PayloadTimestampComparator())

        val callToActionList = mutableListOf<CallToAction>()

        for (payload in callToActionPayloads) {
            val timeStamp: Long = payload.timestamp
            // Each payload's secondary key must parse as CallToActionProto, otherwise the parse error
            // aborts the whole conversion.
            val proto = CallToActionProto.parseFrom(payload.secondaryKey)
            val nameValues = NameValueMapper.toNameValues(proto.nameValuesList)
            val expiryAt = proto.expiryTimestamp
            val type = proto.type

            when (type) {
                CallToActionProto.Type.AUTHENTICATE -> {
                    val identifier = UuidCodec.toUuidString(payload.primaryKey)
                    // The status is fetched once per payload, so n payloads make n lookups.
                    val status = smartMessageService.getStatus(
                        SmartMessageType.CALL_TO_ACTION,
                        identifier,
                        serviceId
                    )
                    callToActionList.add(
                        CallToAction(
                            id = identifier,
                            serviceId = serviceId,
                            title = proto.title,
                            text = proto.text,
                            nameValues = nameValues,
                            type = ActionType.AUTH,
                            creationTimestamp = timeStamp,
                            expiryTimestamp = expiryAt,
                            smartMessageStatus = status
                        )
                    )
                }
                else -> throw InvalidTypeException("CallToActionType invalid")
            }
        }
        // An empty payloads list returns an empty mutable list without calling
        // smartMessageService.
        return callToActionList
    }

    private class PayloadTimestampComparator : Comparator<ForwardSyncPayload> {

        override fun compare(o1: ForwardSyncPayload?, o2: ForwardSyncPayload?): Int {
            // The arguments are swapped so that larger timestamps sort first: payloads with
            // timestamps 5 and 9 come out in the order 9, 5.
            return compareValues(o2!!.timestamp, o1!!.timestamp)
        }
    }
}
