/*
 * Adapts a MessageCallback to an InitCallback. Errors pass through unchanged, and success hands
 * over the CustomerAuthn object supplied at construction.
 */
package app.auth

import app.authn.CustomerAuthn
import app.authn.InitCallback
import app.authn.SdkError

/**
 * Forwards [MessageCallback] results to an [InitCallback].
 */
class ResultCallbackAdapter(
    private val callback: InitCallback,
    private val initResult: CustomerAuthn
) : MessageCallback {
    override fun onError(error: SdkError) {
        callback.onError(error)
    }

    override fun onSuccess() {
        callback.onSuccess(initResult)
    }
}
