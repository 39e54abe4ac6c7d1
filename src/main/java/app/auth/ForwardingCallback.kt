/*
 * Adapts a MessageCallback to AuthCallback, passing errors and success straight through to the
 * delegate.
 */
package app.auth

import app.authn.SdkError

class ForwardingCallback internal constructor(private val delegate: MessageCallback) : AuthCallback {

    override fun notifyError(error: SdkError) {
        delegate.onError(error)
    }

    override fun onSuccess() {
        delegate.onSuccess()
    }
}
