package app.auth

import app.authn.ChallengeType
import app.authn.PushMessage
import app.callback.ChallengeResultCallback
import app.push.MessageType
import app.push.RequestCallback
import app.push.RequestDispatcher
import app.push.RequestParameters
import app.push.TypedResult
import app.sdk.ErrorCode

internal class PushNotificationHandler(val service: RequestDispatcher, val errorFactory: ErrorFactory2) : PushHandler {
    override fun processPushMessage(pushMessage: PushMessage, callback: ChallengeResultCallback) {
        // The raw push data goes to the dispatcher unchanged; dispatch errors are mapped through
        // errorFactory.
        val parameters = RequestParameters(pushMessage.data)
        service.dispatch(parameters, object : RequestCallback {
            override fun onError(error: ErrorCode) {
                callback.onError(errorFactory.create(error))
            }

            override fun onResult(result: TypedResult) {
                // Only AUTH results count as a challenge; any other type is reported as
                // UNRECOGNIZED_PUSH_MESSAGE.
                if (result.type == MessageType.AUTH) {
                    callback.onResult(PushMessageResultDto(ChallengeType.CHALLENGE))
                } else {
                    callback.onError(errorFactory.create(ErrorCode.UNRECOGNIZED_PUSH_MESSAGE))
                }
            }
        })
    }
}
