/*
 * Wires one subscriber per action type and returns them in the order the types are given. For each
 * type it builds a listener and registers it. It then links a repository, a sync state, a
 * synchronizer and a sender into a SyncStateMessageHandler chain.
 */
package app.security

import java.security.MessageDigest

/**
 * Builds, for each action type, the forward-sync subscriber of a service's connection: its stored
 * payloads, its sync state, the listener that tells the app, and the sender of its sync requests.
 * Each type's listener is registered in the dependencies' handlers.
 */
internal class ServiceHandlers(
    private val connection: AdapterConfig,
    private val forwardSyncStore: ForwardSyncStore,
    private val dependencies: ServiceDependencies
) {
    fun createHandlers(types: List<ActionType>): List<Subscriber> = types.map { createHandler(it) }

    private fun createHandler(type: ActionType): Subscriber {
        val service = dependencies.service
        // Call-to-action types report through the register store; every other type goes to the
        // notification dispatcher and scheduler.
        val listener: ConnectionListener = when (type) {
            ActionType.CALL_TO_ACTION -> SyncDispatcher(
                dependencies.listeners.getRegisterStore(), service,
                dependencies.callToActionPayloadConverter, dependencies.runner
            )
            else -> NotificationSyncDispatcher(
                dependencies.listeners.getScheduler(), service,
                dependencies.userNotificationPayloadConverter, dependencies.runner
            )
        }
        // A later handler for the same type replaces the listener registered before.
        dependencies.handlers[type] = listener
        val repository = EntryRepository(forwardSyncStore, type, service)
        val state = SyncStateHolder()
        val synchronizer = ForwardSyncStateSynchronizer(state, repository, listener)
        val sender = ForwardSyncSender(connection, type, listener)
        // Each handler gets its own SHA-256 MessageDigest instance, so the digests of different
        // types never share one.
        val provider = SyncStateProvider(repository, DigestCalculator(repository, MessageDigest.getInstance("SHA-256")))
        // The same state object goes to the synchronizer and to the outer handler, so both see one
        // sync state.
        return SyncStateMessageHandler(state, ReceiverWrapper(ForwardSyncMessageHandler(provider, sender, synchronizer)), type)
    }
}
