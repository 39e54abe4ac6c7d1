/*
 * Pairs a forward-sync payload with its action type and service id.
 */
package app.security

data class ForwardSyncStoreEntry(
    val payload: ForwardSyncPayload,
    val model: ActionType,
    val serviceId: String)
