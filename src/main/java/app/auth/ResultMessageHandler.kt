/*
 * Turns an interaction-completed message into a ResultDispatch for the listener, carrying the
 * decoded payload, the message type and this handler. Pending and cancel calls fall through to the
 * interface defaults.
 */
package app.auth

import app.authn.AuthEventListener
import com.fensatia.customerauthn.sdk.internal.interactioncompleted.ResultPayload
import com.fensatia.customerauthn.sdk.internal.tdata.IncomingMessageDto
import kotlinx.serialization.serializer

class ResultMessageHandler(
    private val listener: AuthEventListener,
    val uiComponentManager: UiComponentManager
) : PayloadHandler {

    override fun onPending(messageId: String, callback: MessageCallback) {
        return super.onPending(messageId, callback)
    }

    override fun onCancelled(messageId: String) {
        return super.onCancelled(messageId)
    }

    override fun handleMessage(message: IncomingMessageDto) {
        // A payload that decodes to null drops the message without telling the listener.
        val payload = message[JsonConfig.json, serializer<ResultPayload>()] ?: return
        listener.onInteractionCompleted(ResultDispatch(payload, message.messageType, this))
    }
}
