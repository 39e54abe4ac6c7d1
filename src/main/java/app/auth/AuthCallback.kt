/*
 * A two-way outcome callback: onSuccess carries no data, and notifyError carries the SdkError.
 */
package app.auth

import app.authn.SdkError

/**
 * Receives the outcome of an operation, errors through notifyError.
 */
interface AuthCallback {
    fun notifyError(error: SdkError)

    fun onSuccess()
}
