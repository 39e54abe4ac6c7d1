/*
 * Serializable wrapper for one line of text attached to a completed interaction.
 */
package com.fensatia.customerauthn.sdk.internal.interactioncompleted

import kotlinx.serialization.Serializable

@Serializable
internal data class InteractionCompletedInstruction(
    val text: String
)
