package app.security

import app.auth.SessionCallback
import app.sdk.AuthMode
import app.sdk.ErrorCode
import app.sdk.Message
import app.sdk.Service

internal class AuthAnswerForwarder(
    private val authAnswerCallback: SessionCallback,
    private val forwardSyncServices: ServiceRegistry
) : SessionCallback {

    override fun onAuthError(service: Service, error: ErrorCode, auth: Message) {
        authAnswerCallback.onAuthError(service, error, auth)
    }

    /**
     * The wrapped callback is always told first; the extra sync step follows only for deferrable
     * answers.
     */
    override fun onAuthComplete(service: Service, auth: Message) {
        authAnswerCallback.onAuthComplete(service, auth)

        if (auth.authMode != AuthMode.DEFERRABLE) return

        // A deferrable answer leaves a call-to-action sync waiting
        val forwardType = ForwardType.CALL_TO_ACTION
        // Tells the call-to-action sync service a sync is waiting; no payload is set.
        forwardSyncServices.findService(forwardType).handleMessage(
            ForwardProto.newBuilder()
                .setForwardType(forwardType)
                .setStatus(ForwardProto.Type.SYNC_WAITING)
                .build()
        )
    }
}
