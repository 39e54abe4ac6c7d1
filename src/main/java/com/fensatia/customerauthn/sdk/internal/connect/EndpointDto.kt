/*
 * Serializable endpoint holding one channel ID, nested within ConnectDto.
 */
package com.fensatia.customerauthn.sdk.internal.connect

import kotlinx.serialization.Serializable

@Serializable
internal data class EndpointDto(
    val channelID: String
)
