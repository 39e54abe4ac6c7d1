/*
 * Holds the body of an endpoint-engaged message: an inbound message ID plus the channel
 * instruction, interaction, endpoint and result.
 */
package com.fensatia.customerauthn.sdk.internal.endpointengaged

import com.fensatia.customerauthn.sdk.internal.identifycustomer.InteractionMessage
import com.fensatia.customerauthn.sdk.internal.instruction.ChannelInstructionDto
import com.fensatia.customerauthn.sdk.internal.interaction.EndpointDto
import kotlinx.serialization.Serializable

/**
 * Each property type must itself be serializable, or the plugin cannot generate this class's
 * serializer.
 */
@Serializable
internal data class TDataEndpointEngagedPayload(
    val inboundMessageID: String,
    val channelInstruction: ChannelInstructionDto,
    val interaction: InteractionMessage,
    val endpoint: EndpointDto,
    val result: EndpointEngagedResult
)
