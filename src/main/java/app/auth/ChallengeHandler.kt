/*
 * One call, handle, sends a challenge's answer and reports through SubmitAnswerCallback.
 */
package app.auth

import app.api.SubmitAnswerCallback
import app.authn.AuthenticationPrompt

/**
 * Sends the answer of a challenge.
 */
interface ChallengeHandler {
    fun handle(challenge: AuthenticationPrompt, callback: SubmitAnswerCallback)
}
