/*
 * Loading, adding and removing all work on whole lists of payloads. loadUuids reads only the
 * identifiers.
 */
package app.security;

import java.util.List;
import java.util.UUID;

/**
 * The stored forward-sync payloads of one model and one service.
 */
public interface EntryRepositoryContract {

    List<ForwardSyncPayload> loadEntries();

    /**
     * Takes the payloads to add as one batch.
     */
    void addEntries(List<ForwardSyncPayload> added);

    void removeEntries(List<ForwardSyncPayload> removed);

    /**
     * The UUIDs of the stored payloads, read from their primary keys.
     */
    List<UUID> loadUuids();
}
