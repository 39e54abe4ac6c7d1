/*
 * Matches server ACK and NAK replies to callbacks registered by message ID and settles each
 * callback once. onPending stores the callback and starts timeout tracking. onCancelled and a
 * matching reply both drop the entry and stop tracking. A reply whose ID has no entry, such as a
 * second reply or one after cancellation, is ignored.
 */
package app.auth

import app.authn.ErrorType
import com.fensatia.customerauthn.sdk.internal.ack.NakPayload
import com.fensatia.customerauthn.sdk.internal.tdata.IncomingMessageDto
import com.fensatia.customerauthn.sdk.internal.tdata.MessageType
import kotlinx.serialization.serializer

class AckMessageRouter internal constructor(
    private val errorFactory: ErrorFactory,
    private val messageScheduler: MessageTimeoutTracker
) : PayloadHandler {

    private val pendingCallbacks = mutableMapOf<String, MessageCallback>()

    override fun onPending(messageID: String, callback: MessageCallback) {
        pendingCallbacks[messageID] = callback
        messageScheduler.track(messageID, callback)
    }

    override fun onCancelled(messageID: String) {
        pendingCallbacks.remove(messageID)
        messageScheduler.untrack(messageID)
    }

    override fun handleMessage(message: IncomingMessageDto) {
        // Removing rather than reading the entry means only the first reply for an ID reaches its
        // callback.
        val callback = pendingCallbacks.remove(message.messageID)

        if (callback != null) {
            messageScheduler.untrack(message.messageID)

            when (message.messageType) {
                MessageType.ACK -> {
                    callback.onSuccess()
                }

                MessageType.NAK -> {
                    val payload = message[JsonConfig.json, serializer<NakPayload>()]
                    // A NAK with no payload gives SDK_INTERNAL. A payload that decodes with code
                    // INVALID_FIELD gives FIELD_INVALID with the server's message. Any other or
                    // undecodable payload gives a generic SDK_INTERNAL.
                    val error = if (message.payload == null) {
                        errorFactory.createErrorWithDescription(ErrorType.SDK_INTERNAL, "An invalid message was received from the server")
                    } else {
                        if (payload != null && payload.error.code == "INVALID_FIELD") {
                            errorFactory.createErrorWithDescription(ErrorType.FIELD_INVALID, String.format("An invalid field was supplied : %s", payload.error.message))
                        } else {
                            errorFactory.createErrorWithDescription(ErrorType.SDK_INTERNAL, "An unknown error occurred")
                        }
                    }
                    callback.onError(error)
                }

                // Only ACK and NAK are registered to this handler.
                else -> {}
            }
        }
    }
}
