/*
 * Adapts a MessageCallback to a JoinInteractionCallback, passing the same error to onError and
 * forwarding onSuccess unchanged.
 */
package app.auth

import app.authn.SdkError
import app.api.JoinInteractionCallback

/**
 * Forwards [MessageCallback] results to a [JoinInteractionCallback].
 */
class CallbackForwarder(
    private val callback: JoinInteractionCallback
) : MessageCallback {
    override fun onError(error: SdkError) {
        callback.onError(error)
    }

    override fun onSuccess() {
        callback.onSuccess()
    }
}
