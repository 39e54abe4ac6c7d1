package app.api

import app.authn.SdkError
import com.fensatia.customerauthn.sdk.EndpointIdToken

/**
 * Callback used to return the endpoint/device signing keys.
 */
interface SigningKeysCallback {
    /**
     * Called with the token that identifies this endpoint.
     */
    fun onSuccess(endpointIdToken: EndpointIdToken)

    /**
     * Called if the keys could not be fetched.
     */
    fun onError(error: SdkError)
}
