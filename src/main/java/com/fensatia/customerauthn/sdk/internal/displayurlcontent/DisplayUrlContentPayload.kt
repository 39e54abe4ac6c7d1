/*
 * Serializable payload with one ChannelInstructionDto as its only field, encoded and decoded by
 * kotlinx.serialization.
 */
package com.fensatia.customerauthn.sdk.internal.displayurlcontent

import com.fensatia.customerauthn.sdk.internal.instruction.ChannelInstructionDto
import kotlinx.serialization.Serializable

@Serializable
internal data class DisplayUrlContentPayload(
    val channelInstruction: ChannelInstructionDto
)
