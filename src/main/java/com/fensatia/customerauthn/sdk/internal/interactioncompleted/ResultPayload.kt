/*
 * Serializable payload that pairs a CustomerAuthnResult with an optional instruction; a missing
 * channelInstruction decodes as null.
 */
package com.fensatia.customerauthn.sdk.internal.interactioncompleted

import com.fensatia.customerauthn.sdk.CustomerAuthnResult
import kotlinx.serialization.Serializable

@Serializable
internal data class ResultPayload(
    val result: CustomerAuthnResult,
    val channelInstruction: InteractionCompletedInstruction? = null
)
