/*
 * Handles auth push messages by handing the encrypted payload to the secure-data callback and
 * resolving the service from the message's uuid. It then reports success and opens the sync
 * connection.
 */
package app.security

import app.request.MessageType
import app.sdk.ErrorCode
import app.sdk.SdkException
import app.sdk.Callback

internal class AuthPayloadHandler(
    private val secureData: Callback,
    private val serviceResolver: ServiceResolver,
    private val connection: SyncConnection,
) : MessageHandler {

    override fun accepts(type: PushMessageType): Boolean {
        return type == PushMessageType.AUTH
    }

    override fun onResult(request: PushRequest) {
        try {
            val encryptedPayload = request.message.data.getValue("encrypted_payload")
            secureData.onResult(encryptedPayload)
            val service = serviceResolver.resolve(request.message.data.getValue("uuid"))
            request.callback.onSuccess(
                PushMessageResult(
                    type = MessageType.AUTH,
                    service = service,
                )
            )
            // Reached only after success has been reported, so an SdkException thrown earlier
            // skips both the success report and the connect.
            connection.connect(null)
        } catch (e: SdkException) {
            request.callback.onError(ErrorCode.MALFORMED_PAYLOAD)
        }
    }

}
