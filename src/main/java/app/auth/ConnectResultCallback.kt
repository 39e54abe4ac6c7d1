/*
 * Forwards message success or error unchanged to the wrapped Operation callback.
 */
package app.auth

import app.authn.SdkError

internal class ConnectResultCallback(private val callback: Operation) : MessageCallback {

    override fun onError(error: SdkError) = callback.onError(error)

    override fun onSuccess() = callback.onSuccess()
}
