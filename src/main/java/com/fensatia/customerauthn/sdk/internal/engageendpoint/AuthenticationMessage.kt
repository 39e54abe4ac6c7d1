package com.fensatia.customerauthn.sdk.internal.engageendpoint

import kotlinx.serialization.Serializable

/**
 * The authentication part of an identify-customer payload: the identity factors the customer is
 * asked to prove.
 */
@Serializable
internal data class AuthenticationMessage(
    val authenticationFactors: List<AuthenticationFactorsMessage>
)
