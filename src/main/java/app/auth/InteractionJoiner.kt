/*
 * Joins an interaction by sending a signup whose code is the request's endpoint id and whose
 * credential is a JSON JoinInteractionDto. A fresh message id links the signup, the ACK message
 * started with the MessageHandler, and the JoinResponseListener that handles the reply.
 */
package app.auth

import app.authn.JoinInteractionRequest
import app.api.JoinInteractionCallback
import app.sdk.ErrorCode
import app.sdk.Service
import app.sdk.Signup
import com.fensatia.customerauthn.sdk.internal.interaction.EndpointDto
import com.fensatia.customerauthn.sdk.internal.interaction.JoinInteractionDto
import com.fensatia.customerauthn.sdk.internal.tdata.MessageType
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.util.UUID

class InteractionJoiner(
    private val service: Service,
    private val channelID: String,
    internal val messageHandler: MessageHandler,
    internal val errorFactory: FieldPolicy
) : ConnectionOpener {

    /**
     * This is overwritten on each joinInteraction call, so it holds only the id of the latest
     * join.
     */
    private lateinit var messageId: String

    override fun joinInteraction(
        request: JoinInteractionRequest,
        callback: JoinInteractionCallback
    ) {
        if (service.isAvailable()) {
            messageId = UUID.randomUUID().toString()
            val signup = Signup().apply {
                signupCode = request.endpoint.id
                credential = Json.encodeToString(
                    JoinInteractionDto(
                        customerDigital = request.customerDigital,
                        customDataSet = request.customDataSet,
                        endpoint = EndpointDto(channelID),
                        messageID = messageId
                    )
                )
            }
            val message = MessageDto(MessageType.ACK, messageId)
            // The ACK message is started with the handler before the signup is sent, so the
            // handler already knows this id when a reply comes.
            messageHandler.startMessage(message, CallbackForwarder(callback))
            service.signup(signup, JoinResponseListener(this, callback, message))
        } else {
            // Without an available service, the callback gets an OPERATION_INVALID error saying
            // the SDK must be initialized.
            callback.onError(errorFactory.createErrorFromTransaktError(ErrorCode.SERVICE_UNREGISTERED))
        }
    }
}
