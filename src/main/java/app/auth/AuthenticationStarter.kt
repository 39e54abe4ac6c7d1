/*
 * Chains SDK initialisation into joining an interaction: on init success it joins with the stored
 * request, and both init and join outcomes reach the one RespondInteractionCallback.
 */
package app.auth

import app.api.JoinInteractionCallback
import app.api.RespondInteractionCallback
import app.authn.CustomerAuthn
import app.authn.InitCallback
import app.authn.JoinInteractionRequest
import app.authn.SdkError

internal class AuthenticationStarter(private val request: JoinInteractionRequest, private val callback: RespondInteractionCallback) :
    InitCallback {
    override fun onError(error: SdkError) {
        callback.onError(error)
    }

    /**
     * Expects a CustomerAuthnImpl; any other implementation makes the cast throw
     * ClassCastException.
     */
    override fun onSuccess(customerAuthn: CustomerAuthn) {
        (customerAuthn as CustomerAuthnImpl).joinInteraction(request, CallbackForwarder(callback))
    }

    class CallbackForwarder(private val callback: RespondInteractionCallback) : JoinInteractionCallback {
        override fun onError(error: SdkError) {
            callback.onError(error)
        }

        override fun onSuccess() {
            callback.onSuccess()
        }
    }
}
