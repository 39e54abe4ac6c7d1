/*
 * Persistence contract for forward-sync entries: reads filter by model and service id, saves and
 * deletes take ForwardSyncStoreEntry lists, and removal can also go by service id.
 */
package app.security;

import java.util.List;

/**
 * Keeps the forward-sync entries of every service: each payload stored with its model and the id
 * of the service it came from.
 */
public interface ForwardSyncStore {

    /**
     * The payloads stored under both this model and this service id.
     */
    List<ForwardSyncPayload> getEntries(ActionType model, String serviceId);

    void saveEntries(List<ForwardSyncStoreEntry> entries);

    void removeByServiceId(String serviceId);

    void deleteEntries(List<ForwardSyncStoreEntry> entries);
}
