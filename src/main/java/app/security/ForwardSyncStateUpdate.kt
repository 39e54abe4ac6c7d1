package app.security

/**
 * Wrapper class for list of payloads to add and remove respectively
 */
internal data class ForwardSyncStateUpdate(
    val added: List<ForwardSyncPayload>,
    val removed: List<ForwardSyncPayload>
)
