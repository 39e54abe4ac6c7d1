/*
 * Forwards every error and success result from a MessageCallback unchanged to the wrapped
 * ButtonListener.
 */
package app.auth

import app.authn.SdkError

class CallbackAdapter(private val delegate: ButtonListener) :
    MessageCallback {
    override fun onError(error: SdkError) {
        delegate.onError(error)
    }

    override fun onSuccess() {
        delegate.onSuccess()
    }
}
