/*
 * Contract for a collection of forward-sync store entries: add entries, remove them by ByteString
 * key, and list them.
 */
package app.security;

import com.google.protobuf.ByteString;

import java.util.List;

public interface ItemRegistry {

    void add(ForwardSyncStoreEntry item);

    void remove(ByteString key);

    List<ForwardSyncStoreEntry> getItems();
}
