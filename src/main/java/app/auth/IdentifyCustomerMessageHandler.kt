/*
 * Decodes identify-customer payloads with the shared JSON config and hands the app a launcher
 * built from the decoded payload, the raw message, the sender and the channel id. The listener is
 * called at most once per message.
 */
package app.auth

import app.authn.IdentifyCustomerListener
import com.fensatia.customerauthn.sdk.internal.identifycustomer.IdentifyCustomerPayload
import com.fensatia.customerauthn.sdk.internal.tdata.IncomingMessageDto
import kotlinx.serialization.json.decodeFromJsonElement

/**
 * Handles identify-customer messages: the decoded payload is handed to the
 * [IdentifyCustomerListener] as a launcher of the identity capture, whose result is sent back as
 * an endpoint-engaged message.
 */
internal class IdentifyCustomerMessageHandler(
    private val listener: IdentifyCustomerListener,
    private val sender: EndpointEngagedSender,
    private val channelId: String
) : PayloadHandler {

    override fun handleMessage(message: IncomingMessageDto) {
        // A missing payload, or one that fails to decode, is dropped without calling the listener.
        val payload = message.payload ?: return
        // runCatching turns any decode exception into null, so a malformed payload never throws
        // out of handleMessage.
        val decoded = runCatching {
            JsonConfig.json.decodeFromJsonElement<IdentifyCustomerPayload>(payload)
        }.getOrNull() ?: return

        listener.onLaunchRequest(OnfidoLauncher(decoded, message, sender, channelId))
    }
}
