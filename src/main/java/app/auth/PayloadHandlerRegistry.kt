/*
 * Routes messages by type to the registered handler: incoming messages go to handleMessage,
 * outgoing starts to onPending and cancellations to onCancelled.
 */
package app.auth

import com.fensatia.customerauthn.sdk.internal.tdata.IncomingMessageDto
import com.fensatia.customerauthn.sdk.internal.tdata.MessageType

/**
 * Maintains a mapping of message types to their corresponding [PayloadHandler].
 */
class PayloadHandlerRegistry : MessageHandler {

    /**
     * There is one handler per type, and registering the same type again replaces the earlier
     * handler.
     */
    private val handlers = mutableMapOf<MessageType, PayloadHandler>()

    fun register(
        messageType: MessageType,
        payloadHandler: PayloadHandler
    ) {
        handlers[messageType] = payloadHandler
    }

    override fun dispatch(message: IncomingMessageDto) {
        // A type with no handler is ignored silently, here and in both methods below, so a
        // callback passed to startMessage is then never invoked.
        handlers[message.messageType]?.handleMessage(message)
    }

    override fun startMessage(
        message: MessageDto,
        callback: MessageCallback
    ) {
        handlers[message.messageType]?.onPending(message.messageID, callback)
    }

    override fun cancelMessage(message: MessageDto) {
        handlers[message.messageType]?.onCancelled(message.messageID)
    }
}
