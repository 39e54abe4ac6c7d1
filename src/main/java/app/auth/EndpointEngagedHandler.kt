package app.auth

import app.sdk.ErrorCode
import app.sdk.Service
import app.sdk.TData
import com.fensatia.customerauthn.sdk.internal.endpointengaged.EndpointEngagedRequest
import com.fensatia.customerauthn.sdk.internal.endpointengaged.TDataEndpointEngaged
import com.fensatia.customerauthn.sdk.internal.endpointengaged.TDataEndpointEngagedPayload
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

internal class EndpointEngagedHandler(
    private val service: Service,
    private val errorFactory: ErrorFactory,
    private val messageHandler: MessageHandler,
) : EndpointEngagedListener {
    override fun handle(request: EndpointEngagedRequest, handlers: ButtonListener) {
        // An unregistered service fails at once with SERVICE_UNREGISTERED and nothing is sent.
        if (!service.isRegistered()) {
            val error = errorFactory.createError(errorCode = ErrorCode.SERVICE_UNREGISTERED)
            (handlers as EndpointEngagedCallback).onError(error = error)
            return
        }

        val engagedPayload = TDataEndpointEngagedPayload(
            inboundMessageId = request.inboundMessageID,
            channelInstruction = request.channelInstruction,
            interaction = request.interaction,
            endpoint = request.endpoint,
            result = request.result,
        )

        val engaged = TDataEndpointEngaged(
            messageId = request.messageID,
            messageName = request.messageName,
            payload = engagedPayload,
        )

        // The payload is serialised with default Json settings and carried as the TData payload
        // string.
        val payloadString = Json.encodeToString(engaged)
        val tData = TData().also {
            it.payload = payloadString
        }

        val messageDto = MessageDto(
            responseType = ResponseType.ACK,
            messageId = request.messageID,
        )

        // The ACK wait is registered before sending so a fast reply for this message id is not
        // missed.
        val messageCallback = CallbackAdapter(callback = handlers)
        messageHandler.startMessage(
            dto = messageDto,
            callback = messageCallback,
        )

        val digestSource = DigestSource(
            handler = this,
            dto = messageDto,
            listener = handlers,
        )
        // The digest source ties the outgoing data back to this handler, the pending ACK and the
        // caller's listener.
        service.sendEngaged(tData = tData, digestSource = digestSource)
    }
}
