/*
 * Adapts a ConnectionCallback to the Operation that Connector.connect takes, forwarding success
 * and errors unchanged; it never calls onDisconnected.
 */
package app.auth

import app.authn.SdkError

/**
 * Passes the outcome of connecting the registered endpoint on to the connection's callback.
 */
internal class ConnectionInitiationCallback(private val callback: ConnectionCallback) : Operation {
    override fun onSuccess() {
        callback.onSuccess()
    }

    override fun onError(error: SdkError) {
        callback.onError(error)
    }
}
