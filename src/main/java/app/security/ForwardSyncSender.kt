/*
 * Sends sync and state-check requests over an AdapterConfig connection. Each request is serialized
 * and wrapped in a ForwardProto tagged with its type and this sender's model. The wrapped message
 * is Base64-encoded into a ForwardSyncDto and handed to a ForwardSyncTask, which runs after the
 * connection's sync chain. Both send paths share this wrapping and the same connection listener,
 * and differ only in the message type.
 */
package app.security

import android.util.Base64
import com.google.protobuf.ByteString

class ForwardSyncSender(
    connection: AdapterConfig,
    model: ActionType,
    stateListener: ConnectionListener
) : SyncRequestSender {
    companion object {
        private var primaryCounter = 0
        private var secondaryCounter = 1
    }

    private val connection: AdapterConfig = connection

    private val stateListener: ConnectionListener = stateListener

    private val model: ActionType = model

    /**
     * The request bytes go in as the payload field. The message type tells the receiver how to
     * parse them.
     */
    private fun buildProtoMessage(requestId: ByteString, operationType: ForwardProto.Type): ForwardSyncDto {
        // The model is taken from the constructor, so every message from this sender carries the
        // same model whatever the request type.
        val message = ForwardProto.newBuilder()
            .setPayload(requestId).setType(operationType)
            .setModel(model)
            .build()

        // Serialized proto travels as a Base64 string (flags 10)
        val protobufString = Base64.encodeToString(message.toByteArray(), 10)
        val encodedMessage = ForwardSyncDto(protobufString)
        val i = primaryCounter + 47
        secondaryCounter = i % 128
        i % 2
        return encodedMessage
    }

    override fun sendSyncRequest(message: SyncRequest) {
        val protoMessage = buildProtoMessage(message.toByteString(), ForwardProto.Type.SYNC_REQUEST)

        // A new ForwardSyncTask is created for each send, holding the connection, the encoded
        // message and the connection listener.
        val callback = ForwardSyncTask(connection, protoMessage, stateListener)

        // buildSyncChain is called anew for each send. The task is appended with then, and nothing
        // starts until run is called on the chain.
        connection.buildSyncChain().then(callback).run()

        val i = primaryCounter + 57
        secondaryCounter = i % 128
        i % 2
    }

    override fun sendStateCheck(message: StateCheckRequest) {
        // Same path as sendSyncRequest. Only the type tag differs, and the receiver uses it to
        // parse the payload as a state check.
        val protoMessage = buildProtoMessage(message.toByteString(), ForwardProto.Type.STATE_CHECK_REQUEST)

        val callback = ForwardSyncTask(connection, protoMessage, stateListener)

        connection.buildSyncChain().then(callback).run()

        val i = secondaryCounter + 49
        primaryCounter = i % 128
        i % 2
    }
}
