package com.fensatia.customerauthn.sdk.internal.endpointId

import kotlinx.serialization.Serializable

/**
 * The parts of an endpoint id token: the trust token's id and name, and the id of the service
 * certificate current when it was issued.
 */
@Serializable
internal data class CombinedEndpointIdToken(
    val trustTokenID: String,
    val emCertID: String,
    val trustTokenName: String,
)
