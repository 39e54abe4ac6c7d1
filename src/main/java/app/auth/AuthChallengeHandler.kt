/*
 * Answers an authentication prompt by sending the held auth message through the SDK and passing
 * the outcome to the caller's SubmitAnswerCallback. On success the notifier is always dismissed
 * before the callback fires. On error it is dismissed only for AUTH_INVALID, and the SDK error
 * code is mapped through the ErrorFactory before being reported together with the original prompt.
 */
package app.auth

import app.sdk.ErrorCode
import app.sdk.Message
import app.sdk.Sdk
import app.sdk.Service
import app.authn.AuthenticationPrompt
import app.api.SubmitAnswerCallback
import app.callback.AuthCallback

internal class AuthChallengeHandler(
    private val auth: Message,
    private val transakt: Sdk,
    private val errorFactory: ErrorFactory,
    private val notifier: AuthNotifier,
) : ChallengeHandler {

    private fun isAuthInvalid(errorCode: ErrorCode): Boolean =
        errorCode == ErrorCode.AUTH_INVALID

    override fun handle(challenge: AuthenticationPrompt, callback: SubmitAnswerCallback) {
        transakt.sendAuthAnswer(auth, object : AuthCallback {
            override fun onError(service: Service, error: ErrorCode, auth: Message) {
                if (isAuthInvalid(errorCode = error)) {
                    notifier.dismiss()
                }
                val sdkError = errorFactory.createErrorFromTransaktError(error)
                callback.onError(sdkError, challenge)
            }

            override fun onSuccess(service: Service?, auth: Message?) {
                notifier.dismiss()
                callback.onSuccess()
            }
        })
    }
}
