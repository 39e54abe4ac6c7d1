/*
 * Dispatches forward-sync messages for one model to the parser's receiver by type. MESSAGE
 * payloads are parsed as an Envelope and passed to onError, RESPONSE payloads are parsed as a
 * ForwardSyncResponse and passed to onResult, and CANCEL calls onCancel.
 */
package app.security

class SyncStateMessageHandler(
    private val syncStateHandler: SyncStateHolder,
    private val parser: ReceiverWrapper,
    private val model: ActionType
) : Subscriber {

    override fun handleMessage(message: ForwardProto) {
        val payload = message.payload
        val messageType = message.type
        // Any other type, including SYNC_WAITING, throws SyncException.
        when (messageType) {
            ForwardProto.Type.MESSAGE -> {
                parser.receiver.onError(Envelope.parseFrom(payload))
            }
            ForwardProto.Type.RESPONSE -> {
                parser.receiver.onResult(ForwardSyncResponse.parseFrom(payload))
            }
            ForwardProto.Type.CANCEL -> {
                parser.receiver.onCancel()
            }
            else -> throw SyncException("Invalid ForwardSync message received.")
        }
    }

    override fun matchesModel(model: ActionType): Boolean {
        return this.model == model
    }
}
