/*
 * Serializable message naming a MessageType plus an instruction URI that defaults to null, so
 * payloads without it still decode.
 */
package com.fensatia.customerauthn.sdk.internal.instruction

import com.fensatia.customerauthn.sdk.internal.tdata.MessageType
import kotlinx.serialization.Serializable

@Serializable
internal data class ChannelInstructionDto(
    val type: MessageType,
    val instructionURI: String? = null,
)
