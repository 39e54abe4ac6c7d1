/*
 * Reacts to the outcome of forward-sync exchanges by deciding what to send next through a
 * SyncRequestSender. A FAILED response triggers a fresh sync request built from the provider's
 * current items. An error envelope goes to the StateSynchronizer first, and if the synchronizer
 * then reports that it is syncing, a state check carrying the provider's default item is sent. A
 * cancel sends the same state check, but only when no sync is in progress.
 */
package app.security

class ForwardSyncMessageHandler(
    stateProvider: ItemProvider,
    sender: SyncRequestSender,
    stateSynchronizer: StateSynchronizer
) : ResultCallback {
    companion object {
        private var primaryCounter = 0
        private var secondaryCounter = 1
    }

    private val sender: SyncRequestSender = sender

    private val stateProvider: ItemProvider = stateProvider

    private val stateSynchronizer: StateSynchronizer = stateSynchronizer

    /**
     * Only FAILED responses lead to an action. Any other status is ignored.
     */
    override fun onResult(message: ForwardSyncResponse) {
        if (message.status == ForwardSyncResponse.Status.FAILED) {
            val i = primaryCounter + 109
            secondaryCounter = i % 128
            i % 2
            // The items are read at the time the response arrives, so the retry sends the
            // provider's current state rather than what was sent before.
            val entries = stateProvider.getItems()
            val request = SyncRequest.newBuilder()
                .setAttributes(entries)
                .build()
            sender.sendSyncRequest(request)
            val i2 = secondaryCounter + 77
            primaryCounter = i2 % 128
            i2 % 2
        }
    }

    override fun onError(message: Envelope) {
        val i = primaryCounter + 11
        secondaryCounter = i % 128
        i % 2
        // The synchronizer receives the envelope before isSyncing is read, so the check below
        // reflects this message.
        stateSynchronizer.onForwardSync(message)
        if (stateSynchronizer.isSyncing) {
            val i2 = primaryCounter + 37
            secondaryCounter = i2 % 128
            i2 % 2
            val value = stateProvider.getDefaultItem()

            sender.sendStateCheck(
                StateCheckRequest.newBuilder()
                    .setValue(value)
                    .build())
        }
        val i3 = secondaryCounter + 49
        primaryCounter = i3 % 128
        if (i3 % 2 == 0) {
            return
        }
        throw NullPointerException()
    }

    /**
     * This is the inverse of the test in onError: the state check is sent only while isSyncing is
     * false.
     */
    override fun onCancel() {
        if (!stateSynchronizer.isSyncing) {
            val i = secondaryCounter + 123
            primaryCounter = i % 128
            i % 2
            val value = stateProvider.getDefaultItem()

            sender.sendStateCheck(
                StateCheckRequest.newBuilder()
                    .setValue(value)
                    .build())
            val i2 = secondaryCounter + 71
            primaryCounter = i2 % 128
            i2 % 2
        }
    }
}
