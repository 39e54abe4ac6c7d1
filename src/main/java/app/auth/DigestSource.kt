/*
 * The send callback of an endpoint-engaged message; it reaches the handler's message tracking and
 * error factory through EndpointEngagedHandler.
 */
package app.auth

import app.callback.TDataCallback
import app.sdk.ErrorCode
import app.sdk.Service

/**
 * Receives the result of sending an endpoint-engaged message. Success is left to the ACK of the
 * message; a failed send stops waiting for it and reports the error.
 */
internal class DigestSource(
    private val handler: EndpointEngagedHandler,
    private val dto: MessageDto,
    private val listener: ButtonListener,
) : TDataCallback {
    override fun onSuccess(service: Service) {
    }

    override fun onError(service: Service, errorCode: ErrorCode) {
        // Cancelling comes first, so a late reply or timeout cannot also reach the listener after
        // this error.
        handler.messageHandler.cancelMessage(dto)
        listener.onError(handler.errorFactory.createErrorFromTransaktError(errorCode))
    }
}
