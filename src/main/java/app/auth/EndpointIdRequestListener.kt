/*
 * Adapts a trust-token result for the SigningKeysCallback. Errors are translated through the
 * context's error factory. On success, the token's id and name are combined with the service's
 * certificate id into a CombinedEndpointIdToken, which is serialized and handed back as an
 * EndpointIdToken.
 */
package app.auth

import app.api.SigningKeysCallback
import app.callback.TrustTokenCallback
import app.sdk.ErrorCode
import app.sdk.Identity
import app.sdk.Service
import com.fensatia.customerauthn.sdk.EndpointIdToken
import com.fensatia.customerauthn.sdk.internal.endpointId.CombinedEndpointIdToken

class EndpointIdRequestListener(
    private val context: EndpointIdContext,
    private val callback: SigningKeysCallback
) : TrustTokenCallback {
    override fun onError(service: Service, errorCode: ErrorCode) {
        callback.onError(context.errorFactory.createErrorFromTransaktError(errorCode))
    }

    override fun onSuccess(service: Service, trustToken: Identity) {
        val emCertId = context.service.certResult.emCertId
        val combinedEndpointIdToken = CombinedEndpointIdToken(
            trustToken.id,
            emCertId,
            trustToken.name
        )
        val endpointIdToken =
            context.tokenSerializer.serialize(combinedEndpointIdToken)
        callback.onSuccess(EndpointIdToken(endpointIdToken))
    }
}
