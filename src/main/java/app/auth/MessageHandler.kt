/*
 * Handles one message name: dispatch delivers incoming messages, while startMessage and
 * cancelMessage bracket the wait for a reply. Send callbacks such as DigestSource call
 * cancelMessage when sending fails, so the wait ends with their error instead.
 */
package app.auth

import com.fensatia.customerauthn.sdk.internal.tdata.IncomingMessageDto

/**
 * Handles the incoming messages of one message name and tracks the outgoing messages that wait
 * for a reply among them.
 */
interface MessageHandler {
    fun dispatch(message: IncomingMessageDto)

    /**
     * Starts waiting for the reply to an outgoing message; the callback receives its outcome.
     */
    fun startMessage(dto: MessageDto, callback: MessageCallback)

    /**
     * Stops waiting for the reply to an outgoing message.
     */
    fun cancelMessage(dto: MessageDto)
}
