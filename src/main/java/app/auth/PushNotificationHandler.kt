/*
 * Sends a push message's data through the request dispatcher and turns the outcome into a
 * PushMessageCallback result. A dispatch error is converted by the error factory, and a successful
 * result is accepted only when its type is AUTH.
 */
package app.auth

import app.authn.ChallengeType
import app.authn.PushMessage
import app.api.PushMessageCallback
import app.request.MessageType
import app.request.RequestCallback
import app.request.RequestDispatcher
import app.request.RequestParameters
import app.request.TypedResult
import app.sdk.ErrorCode

internal class PushNotificationHandler(val service: RequestDispatcher, val errorFactory: ErrorFactory) : PushHandler {
    override fun processPushMessage(pushMessage: PushMessage, callback: PushMessageCallback) {
        val parameters = RequestParameters { pushMessage.data }
        service.dispatch(parameters, object : RequestCallback {
            override fun onError(error: ErrorCode) {
                callback.onError(errorFactory.createErrorFromTransaktError(error))
            }

            override fun onSuccess(result: TypedResult) {
                // Any other result type is reported as UNRECOGNIZED_PUSH_MESSAGE rather than a
                // result.
                if (result.type == MessageType.AUTH) {
                    callback.onResult(PushMessageResultDto(ChallengeType.CHALLENGE))
                } else {
                    callback.onError(errorFactory.createErrorFromTransaktError(ErrorCode.UNRECOGNIZED_PUSH_MESSAGE))
                }
            }
        })
    }
}
