package app.auth

import app.authn.CustomerAuthnClient
import app.authn.InitCallback
import app.authn.JoinInteractionRequest
import app.authn.SdkError
import app.callback.ResultCallback
import app.callback.VoidCallback

internal class AuthenticationStarter(private val request: JoinInteractionRequest, private val callback: ResultCallback) :
    InitCallback {
    override fun onError(error: SdkError) {
        callback.onError(error)
    }

    /**
     * The cast assumes a CustomerAuthnImpl; any other client throws ClassCastException.
     */
    override fun onSuccess(customerAuthn: CustomerAuthnClient) {
        (customerAuthn as CustomerAuthnImpl).joinInteraction(request, CallbackForwarder(callback))
    }

    /**
     * Maps notifyError onto ResultCallback.onError.
     */
    class CallbackForwarder(private val callback: ResultCallback) : VoidCallback {
        override fun notifyError(error: SdkError) {
            callback.onError(error)
        }

        override fun onSuccess() {
            callback.onSuccess()
        }
    }
}
