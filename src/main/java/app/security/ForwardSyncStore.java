package app.security;

import java.util.List;

/**
 * Forward-sync entries of every service, kept by payload key.
 */
public interface ForwardSyncStore {
    void saveEntries(List<ForwardSyncStoreEntry> entries);

    /**
     * Payloads of the entries stored for this type and service.
     */
    List<ForwardSyncPayload> getEntries(ForwardType model, String serviceId);

    void removeByServiceId(String serviceId);

    void deleteEntries(List<ForwardSyncStoreEntry> entries);
}
