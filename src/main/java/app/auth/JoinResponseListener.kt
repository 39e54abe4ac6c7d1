/*
 * The send-result listener for a join signup; it reaches the joiner's message tracking and error
 * factory.
 */
package app.auth

import app.api.JoinInteractionCallback
import app.callback.SignupCallback
import app.sdk.ErrorCode
import app.sdk.Service

/**
 * Receives the result of sending a join signup. Success is left to the ACK of the message; a
 * failed send stops waiting for it and reports the error.
 */
internal class JoinResponseListener(
    private val joiner: InteractionJoiner,
    private val callback: JoinInteractionCallback,
    private val message: MessageDto,
) : SignupCallback {
    override fun onSuccess(service: Service) {
    }

    override fun onError(service: Service, errorCode: ErrorCode) {
        // Tracking is cancelled before reporting, so the same join cannot also end in a reply or
        // timeout after this error.
        joiner.messageHandler.cancelMessage(message)
        callback.onError(joiner.errorFactory.createErrorFromTransaktError(errorCode))
    }
}
