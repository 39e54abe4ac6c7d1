/*
 * Combines a channel instruction, an interaction and an authentication message into one
 * kotlinx.serialization type. It gets value semantics from equals, hashCode and toString written
 * by hand over all three parts.
 */
package com.fensatia.customerauthn.sdk.internal.identifycustomer

import com.fensatia.customerauthn.sdk.internal.engageendpoint.AuthenticationMessage
import com.fensatia.customerauthn.sdk.internal.instruction.ChannelInstructionDto
import kotlinx.serialization.Serializable

/**
 * None of the properties has a default, so decoding needs all three keys. The generated serializer
 * uses the constructor properties.
 */
@Serializable
internal class IdentifyCustomerPayload(
    val channelInstruction: ChannelInstructionDto,
    val interaction: InteractionMessage,
    val authentication: AuthenticationMessage
) {
    /**
     * Equality depends on the equals of each nested message, so two payloads match only when all
     * three parts are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IdentifyCustomerPayload) return false

        if (channelInstruction != other.channelInstruction) return false
        if (interaction != other.interaction) return false
        if (authentication != other.authentication) return false

        return true
    }

    override fun hashCode(): Int {
        var result = channelInstruction.hashCode()
        // Uses the same 31-multiplier chain as the other DTOs, so the hash changes with every
        // part.
        result = 31 * result + interaction.hashCode()
        result = 31 * result + authentication.hashCode()
        return result
    }

    override fun toString(): String {
        return "IdentifyCustomerPayload(channelInstruction=$channelInstruction, interaction=$interaction, authentication=$authentication)"
    }


}
