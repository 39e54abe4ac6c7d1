/*
 * Serializable message pairing a message ID with an endpoint's channel ID.
 */
package com.fensatia.customerauthn.sdk.internal.connect

import kotlinx.serialization.Serializable

@Serializable
internal data class ConnectDto(
    val messageID: String,
    val endpoint: EndpointDto
)
