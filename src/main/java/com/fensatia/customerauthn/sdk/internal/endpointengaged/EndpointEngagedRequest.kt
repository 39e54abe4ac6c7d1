package com.fensatia.customerauthn.sdk.internal.endpointengaged

import com.fensatia.customerauthn.sdk.internal.identifycustomer.InteractionMessage
import com.fensatia.customerauthn.sdk.internal.instruction.ChannelInstructionDto
import com.fensatia.customerauthn.sdk.internal.interaction.EndpointDto
import com.fensatia.customerauthn.sdk.internal.tdata.MessageName

/**
 * What an endpoint-engaged message is sent with: its id and name, and the payload answering the
 * inbound message.
 */
internal data class EndpointEngagedRequest(
    val messageID: String,
    val messageName: MessageName,
    val channelInstruction: ChannelInstructionDto,
    val inboundMessageID: String,
    val interaction: InteractionMessage,
    val endpoint: EndpointDto,
    val result: EndpointEngagedResult,
)
