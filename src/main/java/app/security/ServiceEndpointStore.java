/*
 * Stores StoredEntry records by id: find one, list all records or their keys, save, and remove.
 */
package app.security;

import java.util.Collection;
import java.util.List;

public interface ServiceEndpointStore {
    StoredEntry find(String id);

    Collection<StoredEntry> values();

    List<String> keys();

    void save(StoredEntry entry);

    void remove(String id);
}
