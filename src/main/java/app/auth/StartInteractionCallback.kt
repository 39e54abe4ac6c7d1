/*
 * The send-result listener for a start signup; its class name matches the app.api interface, so
 * the wrapped callback's type is written fully qualified.
 */
package app.auth

import app.callback.SignupCallback
import app.sdk.ErrorCode
import app.sdk.Service

/**
 * Receives the result of sending a start signup. Success is left to the ACK of the message; a
 * failed send stops waiting for it and reports the error.
 */
internal class StartInteractionCallback(
    private val starter: InteractionStarter,
    private val callback: app.api.StartInteractionCallback,
    private val message: MessageDto,
) : SignupCallback {
    override fun onSuccess(service: Service) {
    }

    override fun onError(service: Service, errorCode: ErrorCode) {
        // Cancelling before reporting stops a later timeout from reporting the same start a second
        // time.
        starter.messageHandler.cancelMessage(message)
        callback.onError(starter.errorFactory.createErrorFromTransaktError(errorCode))
    }
}
