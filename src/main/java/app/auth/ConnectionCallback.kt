/*
 * onSuccess and onError report the connect attempt; because onDisconnected has an empty default
 * body, implementations need not override it.
 */
package app.auth

import app.authn.SdkError

/**
 * Receives the outcome of connecting the registered endpoint, and later its disconnection.
 */
interface ConnectionCallback {
    fun onSuccess()

    fun onError(error: SdkError)

    /**
     * The service lost its registration after the connection was made. Callbacks that only wait
     * for the outcome of connecting ignore it.
     */
    fun onDisconnected() {
    }
}
