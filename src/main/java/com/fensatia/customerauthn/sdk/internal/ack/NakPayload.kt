/*
 * Data classes that kotlinx.serialization decodes a NAK into; code and message have no defaults,
 * so both must be present.
 */
package com.fensatia.customerauthn.sdk.internal.ack

import kotlinx.serialization.Serializable

/**
 * Payload of a NAK: the error the server rejected the request with.
 */
@Serializable
internal data class NakPayload(
    val error: NakError
)

@Serializable
internal data class NakError(
    val code: String,
    val message: String
)
