/*
 * Holds the current SyncState, which starts at SYNCED, behind accessors synchronized on the
 * instance.
 */
package app.security

class SyncStateHolder {
    private var state = SyncState.SYNCED

    @Synchronized
    fun setState(value: SyncState) {
        state = value
    }

    @Synchronized
    fun getState(): SyncState {
        return state
    }

}
