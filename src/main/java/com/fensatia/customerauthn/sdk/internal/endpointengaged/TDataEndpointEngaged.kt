/*
 * Wraps an endpoint-engaged payload with its message ID and name so kotlinx.serialization encodes
 * and decodes the whole message as one object.
 */
package com.fensatia.customerauthn.sdk.internal.endpointengaged

import com.fensatia.customerauthn.sdk.internal.tdata.MessageName
import kotlinx.serialization.Serializable

@Serializable
internal data class TDataEndpointEngaged(
    val messageID: String,
    val messageName: MessageName,
    val payload: TDataEndpointEngagedPayload
)
