package app.security

/**
 * Equality and hashCode cover payload, model and serviceId together.
 */
data class ForwardSyncStoreEntry(
    val payload: PayloadMessage,
    val model: ForwardType,
    val serviceId: String)
