/*
 * Decodes redirect payloads from incoming messages and passes any redirect URL to the listener as
 * a RedirectChallenge that holds this handler. Pending and cancellation notices are ignored.
 */
package app.auth

import com.fensatia.customerauthn.sdk.internal.engageendpoint.RedirectPayload
import com.fensatia.customerauthn.sdk.internal.tdata.IncomingMessageDto
import app.authn.UrlChallengeHandler
import kotlinx.serialization.json.decodeFromJsonElement

/**
 * Handles redirect messages by decoding the payload and notifying the [UrlChallengeHandler].
 */
class RedirectMessageHandler(
    val listener: UrlChallengeHandler,
    val uriHandler: UriHandler,
    val uiComponentManager: UiComponentManager
) : PayloadHandler {

    override fun onPending(messageId: String, callback: MessageCallback) {}

    override fun onCancelled(messageId: String) {}

    override fun handleMessage(message: IncomingMessageDto) {
        val payload = message.payload ?: return
        // A payload that fails to decode is treated like a missing one, as is a missing redirect
        // or URL: the listener is not called and no error is reported.
        val decoded = runCatching {
            JsonConfig.json.decodeFromJsonElement<RedirectPayload>(payload)
        }.getOrNull()

        decoded?.redirect?.url?.let { url ->
            listener.handle(RedirectChallenge(url, this))
        }
    }
}
