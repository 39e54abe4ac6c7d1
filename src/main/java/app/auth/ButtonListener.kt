/*
 * Outcome of sending an endpoint-engaged message: onSuccess, or onError with the mapped SdkError.
 */
package app.auth

import app.authn.SdkError

/**
 * Receives the outcome of sending an endpoint-engaged message.
 */
interface ButtonListener {
    fun onSuccess()

    fun onError(error: SdkError)
}
