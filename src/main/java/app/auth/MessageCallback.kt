/*
 * The completion callback for messages that await a reply: onSuccess, or onError with an SdkError.
 */
package app.auth

import app.authn.SdkError

/**
 * Receives the outcome of a message that waits for the server's reply.
 */
interface MessageCallback {
    fun onSuccess()

    fun onError(error: SdkError)
}
