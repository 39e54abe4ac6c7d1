/*
 * Sends an endpoint-engaged notification as TData and waits for its acknowledgement. When the
 * service is unavailable it reports SERVICE_UNREGISTERED and sends nothing. Otherwise the request
 * fields are copied into a serializable payload, JSON-encoded and sent through fetchTData. An ACK
 * entry keyed by the request's message ID is registered with the message handler, so the outcome
 * reaches the ButtonListener through CallbackAdapter.
 */
package app.auth

import app.sdk.ErrorCode
import app.sdk.Service
import app.sdk.TData
import com.fensatia.customerauthn.sdk.internal.endpointengaged.EndpointEngagedRequest
import com.fensatia.customerauthn.sdk.internal.endpointengaged.TDataEndpointEngaged
import com.fensatia.customerauthn.sdk.internal.endpointengaged.TDataEndpointEngagedPayload
import com.fensatia.customerauthn.sdk.internal.tdata.MessageType
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class EndpointEngagedHandler(
    private val service: Service,
    internal val errorFactory: ErrorFactory,
    internal val messageHandler: MessageHandler,
) : EndpointEngagedSender {
    override fun handle(request: EndpointEngagedRequest, handlers: ButtonListener) {
        // Checked first, so no ACK entry is registered for a message that is never sent.
        if (!service.isAvailable()) {
            val error = errorFactory.createErrorFromTransaktError(ErrorCode.SERVICE_UNREGISTERED)
            handlers.onError(error = error)
            return
        }

        val engagedPayload = TDataEndpointEngagedPayload(
            inboundMessageID = request.inboundMessageID,
            channelInstruction = request.channelInstruction,
            interaction = request.interaction,
            endpoint = request.endpoint,
            result = request.result,
        )

        val engaged = TDataEndpointEngaged(
            messageID = request.messageID,
            messageName = request.messageName,
            payload = engagedPayload,
        )

        val payloadString = Json.encodeToString(engaged)
        val tData = TData().also {
            it.payload = payloadString
        }

        val messageDto = MessageDto(
            messageType = MessageType.ACK,
            messageID = request.messageID,
        )

        val messageCallback = CallbackAdapter(delegate = handlers)
        messageHandler.startMessage(
            dto = messageDto,
            callback = messageCallback,
        )

        // DigestSource is given this handler, the same DTO registered above and the listener, and
        // serves as the callback for the fetch.
        val digestSource = DigestSource(
            handler = this,
            dto = messageDto,
            listener = handlers,
        )
        service.fetchTData(tData, digestSource)
    }
}
