/*
 * Parses a push payload as a ForwardProto and maps its model to a MessageType. Only
 * user-notification and call-to-action models are accepted.
 */
package app.security

import app.request.MessageType

class RemotePushTypeMapper : SyncTypeResolver {
    override fun toPushType(remotePushProto: PushProto): MessageType {
        val forwardSyncProto: ForwardProto = ForwardProto.parseFrom(remotePushProto.payload)
        // Any other model raises MalformedPayloadException, not a default type.
        return when (forwardSyncProto.model) {
            ActionType.USER_NOTIFICATION -> MessageType.USER_NOTIFICATION
            ActionType.CALL_TO_ACTION -> MessageType.CALL_TO_ACTION
            else -> throw MalformedPayloadException()
        }
    }
}
