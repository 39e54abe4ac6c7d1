package app.api

import app.authn.AuthenticationPrompt
import app.authn.SdkError

/**
 * Callback used to return the result of submitting a challenge answer.
 */
interface SubmitAnswerCallback {
    /**
     * Called once the answer has been sent.
     */
    fun onSuccess()

    /**
     * Called if the answer was rejected or could not be sent, with the challenge it answered
     * (carrying per-field errors after validation), or null when there was none.
     */
    fun onError(error: SdkError, challenge: AuthenticationPrompt?)
}
