package app.auth

import com.fensatia.customerauthn.sdk.internal.tdata.IncomingMessageDto

/**
 * Handles a specific incoming message type.
 */
interface PayloadHandler {
    /**
     * Called when an outgoing message with the given id starts waiting for a response.
     */
    fun onPending(messageId: String, callback: MessageCallback) {
        // Default no-op
    }

    /**
     * Called when the message has been cancelled before receiving a response.
     */
    fun onCancelled(messageId: String) {
        // Default no-op
    }

    /**
     * Handles the incoming message DTO.
     */
    fun handleMessage(message: IncomingMessageDto)
}
