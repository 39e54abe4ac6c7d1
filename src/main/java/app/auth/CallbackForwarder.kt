package app.auth

import app.authn.SdkError
import app.callbacks.ForwardingTarget

/**
 * Forwards [MessageCallback] results to a [ForwardingTarget].
 */
class CallbackForwarder(
    private val callback: ForwardingTarget
) : MessageCallback {
    /**
     * Results pass straight through with no conversion.
     */
    override fun onError(error: SdkError) {
        callback.onError(error)
    }

    override fun onSuccess() {
        callback.onSuccess()
    }
}
