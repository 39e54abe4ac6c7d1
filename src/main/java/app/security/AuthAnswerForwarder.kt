/*
 * Relays authentication answers to a wrapped callback unchanged. After a successful answer in
 * deferrable mode, it also tells the call-to-action sync service that a sync is waiting.
 */
package app.security

import app.callback.AuthCallback
import app.sdk.AuthMode
import app.sdk.ErrorCode
import app.sdk.Message
import app.sdk.Service

internal class AuthAnswerForwarder(
    private val authAnswerCallback: AuthCallback,
    private val forwardSyncServices: ServiceRegistryType
) : AuthCallback {

    override fun onError(service: Service, error: ErrorCode, auth: Message) {
        authAnswerCallback.onError(service, error, auth)
    }

    override fun onSuccess(service: Service, auth: Message) {
        authAnswerCallback.onSuccess(service, auth)

        // Only deferrable answers go further, and the wrapped callback has already been told in
        // every case.
        if (auth.mode != AuthMode.DEFERRABLE) return

        // A deferrable answer leaves a call-to-action sync waiting
        val forwardType = ActionType.CALL_TO_ACTION
        forwardSyncServices.findService(forwardType).handleMessage(
            ForwardProto.newBuilder()
                .setModel(forwardType)
                .setType(ForwardProto.Type.SYNC_WAITING)
                .build()
        )
    }
}
