/*
 * Each incoming message carries one of these names next to its id and type; handlers dispatch on
 * that pair.
 */
package com.fensatia.customerauthn.sdk.internal.tdata

import kotlinx.serialization.Serializable

/**
 * Names of the TData messages exchanged with the server; each constant is written and read under
 * its own name, so renaming one changes the wire format.
 */
@Serializable
enum class MessageName {
    initialize,
    startInteraction,
    joinInteraction,
    interactionCompleted,
    endpointEngaged,
    engageEndpoint
}
