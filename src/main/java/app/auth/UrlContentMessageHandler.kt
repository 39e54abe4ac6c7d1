/*
 * Decodes display URL content payloads. When the channel instruction holds an instruction URI, it
 * wraps that URI with this handler in a UriParamsHandler and gives it to the listener for display.
 * Pending and cancellation notices are ignored.
 */
package app.auth

import com.fensatia.customerauthn.sdk.internal.displayurlcontent.DisplayUrlContentPayload
import com.fensatia.customerauthn.sdk.internal.tdata.IncomingMessageDto
import app.authn.UrlContentHandler
import kotlinx.serialization.json.decodeFromJsonElement

/**
 * Handles incoming display URL content messages and forwards them to the [UrlContentHandler].
 */
class UrlContentMessageHandler(
    val listener: UrlContentHandler,
    val urlContentDisplay: UrlContentRenderer,
    val uiComponentManager: UiComponentManager
) : PayloadHandler {

    override fun onPending(messageId: String, callback: MessageCallback) {}

    override fun onCancelled(messageId: String) {}

    override fun handleMessage(message: IncomingMessageDto) {
        val payload = message.payload ?: return
        // A missing payload, a decode failure or a null instruction URI each end handling
        // silently, with no listener call and no error.
        val decoded = runCatching {
            JsonConfig.json.decodeFromJsonElement<DisplayUrlContentPayload>(payload)
        }.getOrNull() ?: return

        val challenge = decoded.channelInstruction.instructionURI?.let { UriParamsHandler(it, this) } ?: return
        listener.displayUrlContent(challenge)
    }
}
