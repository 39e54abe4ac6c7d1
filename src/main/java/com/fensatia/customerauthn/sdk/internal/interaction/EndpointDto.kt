/*
 * Serializable holder for one required channel ID, nested as the endpoint inside both interaction
 * payloads.
 */
package com.fensatia.customerauthn.sdk.internal.interaction

import kotlinx.serialization.Serializable

@Serializable
internal data class EndpointDto(
    val channelID: String,
)
