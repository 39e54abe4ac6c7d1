/*
 * Starts an interaction in a fixed order. It checks that the service is available and creates a
 * fresh message id. It then registers a pending ACK message with the message handler, and finally
 * sends a START signup whose JSON credential carries the request data, channel and that id. Errors
 * reach the caller's callback through adapters.
 */
package app.auth

import com.fensatia.customerauthn.sdk.internal.interaction.EndpointDto
import com.fensatia.customerauthn.sdk.internal.interaction.StartInteractionDto
import com.fensatia.customerauthn.sdk.internal.tdata.MessageType
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.util.UUID
import app.authn.StartInteractionRequest
import app.sdk.ErrorCode
import app.sdk.Service
import app.sdk.Signup

/**
 * Starts an interaction by sending a start signup built from the request.
 */
class InteractionStarter(
    val service: Service,
    val channelId: String,
    val messageHandler: MessageHandler,
    val errorFactory: ErrorFactory
) : InteractionStarterBase {

    /**
     * Set on each start call. Reading it before the first call throws, and each later call
     * replaces the earlier id.
     */
    lateinit var messageId: String

    override fun startInteraction(request: StartInteractionRequest, callback: app.api.StartInteractionCallback) {
        // An unavailable service fails at once with SERVICE_UNREGISTERED, before any id, message
        // or signup is created.
        if (!service.isAvailable()) {
            callback.onError(errorFactory.createErrorFromTransaktError(ErrorCode.SERVICE_UNREGISTERED))
            return
        }

        messageId = UUID.randomUUID().toString()

        val signup = Signup().apply {
            // The signup code is built from the interaction type's name: a type named X gives
            // "START:X".
            setSignupCode("START:${request.interaction.type.name}")
            setCredential(
                Json.encodeToString(
                    StartInteractionDto(
                        customerDigital = request.customerDigital,
                        customDataSet = request.customDataSet,
                        endpoint = EndpointDto(channelId),
                        messageID = messageId
                    )
                )
            )
        }

        // The pending ACK is registered before the signup is sent, so a fast reply already finds
        // it waiting. The same MessageDto is also given to StartInteractionCallback.
        val messageToSend = MessageDto(MessageType.ACK, messageId)
        messageHandler.startMessage(
            messageToSend,
            ErrorForwardingCallback(callback) // Adapt callback
        )

        service.signup(signup, StartInteractionCallback(this, callback, messageToSend))
    }
}
