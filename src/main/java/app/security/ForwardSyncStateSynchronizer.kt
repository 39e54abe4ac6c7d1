/*
 * Applies each incoming forward-sync diff to the payload store, moves the sync state between
 * SYNCING and SYNCED, and tells the listener what changed.
 */
package app.security

class ForwardSyncStateSynchronizer(
    private val stateHandler: SyncStateHolder,
    private val payloadStore: EntryRepositoryContract,
    private val stateListener: ConnectionListener
) : StateSynchronizer {
    /**
     * The store is updated before any listener call, so listeners always see the post-diff
     * payloads.
     */
    override fun onForwardSync(message: Envelope) {
        val addedItems: List<ForwardSyncPayload> = message.payload.labels.valuesList
        val removedItems: List<ForwardSyncPayload> = message.payload.items.entriesList
        val notificationDiff = ForwardSyncStateUpdate(
            addedItems, removedItems
        )
        // Additions are applied before removals, and both are applied in any state, even for an
        // empty diff.
        payloadStore.addEntries(notificationDiff.added)
        payloadStore.removeEntries(notificationDiff.removed)
        // While syncing, an empty diff ends the sync: state becomes SYNCED and the full stored set
        // is delivered.
        if (isSyncing) {
            if (hasNoChanges(notificationDiff)) {
                stateHandler.setState(SyncState.SYNCED)
                stateListener.onReceived(payloadStore.loadEntries())
            } else {
                stateListener.onChanged(notificationDiff)
            }
        } else if (!hasNoChanges(notificationDiff)) {
            stateHandler.setState(SyncState.SYNCING)
            stateListener.onReady()
            stateListener.onChanged(notificationDiff)
        }
    }

    /**
     * Any state other than SYNCING, such as SYNCED, counts as not syncing.
     */
    override val isSyncing: Boolean
        get() = stateHandler.getState() == SyncState.SYNCING

    companion object {
        private fun hasNoChanges(update: ForwardSyncStateUpdate): Boolean {
            return update.added.isEmpty() && update.removed.isEmpty()
        }
    }
}
