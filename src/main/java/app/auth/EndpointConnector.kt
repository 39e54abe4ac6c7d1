/*
 * Connects an endpoint by sending a signup that carries a JSON connect request, then waits for
 * that request's acknowledgement through the message handler. An ACK entry is registered under a
 * fresh random message ID before the signup starts. The result reaches the Operation callback
 * through ConnectResultCallback, not through the signup's own success callback.
 */
package app.auth

import app.sdk.ErrorCode
import app.sdk.Service
import app.sdk.Signup
import com.fensatia.customerauthn.sdk.internal.connect.ConnectDto
import com.fensatia.customerauthn.sdk.internal.connect.EndpointDto
import java.util.UUID
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import app.callback.SignupCallback
import com.fensatia.customerauthn.sdk.internal.tdata.MessageType

internal class EndpointConnector(
    private val service: Service,
    private val channelId: String,
    private val messageHandler: MessageHandler,
    private val errorFactory: ErrorFactory,
) : Connector {

    override fun connect(callback: Operation) {
        val signup = Signup()
        val messageId = UUID.randomUUID().toString()
        signup.setSignupCode("ENDPOINT_CONNECT")

        val connectDto = ConnectDto(
            messageID = messageId,
            endpoint = EndpointDto(channelID = channelId)
        )

        signup.setCredential(Json.encodeToString(connectDto))
        val messageDto = MessageDto(
            messageType = MessageType.ACK,
            messageID = messageId
        )
        messageHandler.startMessage(
            dto = messageDto,
            callback = ConnectResultCallback(callback = callback)
        )
        service.signup(signup, object : SignupCallback {
            // Left empty: success is reported only once the matching ACK reaches the message
            // handler.
            override fun onSuccess(service: Service) {
            }

            // A failed signup reports the mapped error and then cancels the pending ACK entry
            // registered above.
            override fun onError(service: Service, errorCode: ErrorCode) {
                val error = errorFactory.createErrorFromTransaktError(errorCode)
                callback.onError(error)
                messageHandler.cancelMessage(dto = messageDto)
            }
        })
    }
}
