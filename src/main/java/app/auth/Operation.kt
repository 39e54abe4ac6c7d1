/*
 * Outcome of a connection step, as Connector.connect reports it: onSuccess, or onError with an
 * SdkError.
 */
package app.auth

import app.authn.SdkError

/**
 * Receives the outcome of a connection step.
 */
interface Operation {
    fun onSuccess()

    fun onError(error: SdkError)
}
