/*
 * Persists forwarded-sync payloads in a ForwardSyncStore, scoped to one ActionType and one service
 * id, both fixed at construction. Reads ask the store for entries by that model and the service's
 * id. Writes and deletes first wrap each payload with the same model and id through wrapEntries,
 * then hand the wrapped list to the store. loadUuids reads the same entries and passes them to
 * UuidCodec.readUuids.
 */
package app.security

import app.sdk.Service
import java.util.UUID

class EntryRepository(
    private val syncStore: ForwardSyncStore,
    private val model: ActionType,
    private val service: Service
) : EntryRepositoryContract {

    /**
     * Builds one ForwardSyncStoreEntry per payload, in input order, each tagged with this
     * repository's model and the service id read during that iteration. An empty input gives an
     * empty list.
     */
    private fun wrapEntries(list: List<ForwardSyncPayload>): List<ForwardSyncStoreEntry> {
        val arrayList = ArrayList<ForwardSyncStoreEntry>()
        for (payload in list) {
            val entryModel = model
            val serviceId = service.id
            arrayList.add(ForwardSyncStoreEntry(payload, entryModel, serviceId))
            val i = recentCounter + 43
            lastCounter = i % 128
            if (i % 2 != 0) {
            }
        }
        val i = recentCounter + 113
        lastCounter = i % 128
        if (i % 2 == 0) {
            throw NullPointerException()
        }
        return arrayList
    }

    /**
     * Returns the store's list for this model and service id as it is, without wrapping or
     * conversion.
     */
    override fun loadEntries(): List<ForwardSyncPayload> {
        val i = lastCounter + 49
        recentCounter = i % 128
        val i2 = i % 2
        val store = syncStore
        val entryModel = model
        val serviceId = service.id
        val fetch = store.getEntries(entryModel, serviceId)
        val i3 = recentCounter + 85
        lastCounter = i3 % 128
        val i4 = i3 % 2
        return fetch
    }

    /**
     * The payloads are wrapped first because the store saves ForwardSyncStoreEntry values, so each
     * saved entry carries the same model and service id that loadEntries queries with.
     */
    override fun addEntries(added: List<ForwardSyncPayload>) {
        val i = recentCounter + 119
        lastCounter = i % 128
        i % 2
        val wrappedAdded = wrapEntries(added)
        syncStore.saveEntries(wrappedAdded)
        val i2 = recentCounter + 21
        lastCounter = i2 % 128
        if (i2 % 2 == 0) {
            throw NullPointerException()
        }
    }

    /**
     * Wraps the payloads in the same way as addEntries, so the entries passed for deletion carry
     * the same model and service id as those that were saved.
     */
    override fun removeEntries(removed: List<ForwardSyncPayload>) {
        val i = lastCounter + 51
        recentCounter = i % 128
        val i2 = i % 2
        val removedRemove = wrapEntries(removed)
        syncStore.deleteEntries(removedRemove)
        val i3 = recentCounter + 91
        lastCounter = i3 % 128
        if (i3 % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    /**
     * Performs the same lookup as loadEntries, then converts the result with UuidCodec.readUuids.
     */
    override fun loadUuids(): List<UUID> {
        val i = lastCounter + 15
        recentCounter = i % 128
        i % 2
        val store = syncStore
        val entryModel = model
        val serviceId = service.id
        val list = UuidCodec.readUuids(store.getEntries(entryModel, serviceId))
        val i2 = recentCounter + 49
        lastCounter = i2 % 128
        if (i2 % 2 == 0) {
            throw NullPointerException()
        }
        return list
    }

    companion object {
        private var recentCounter: Int = 0
        private var lastCounter: Int = 1
    }
}
