/*
 * Keeps named MemoryDataStore objects in a map guarded by this object's lock; open finds or makes
 * a store and marks it open, getNames lists the names, and delete drops a store with its records.
 */
package app.security;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Catalogue of in-memory stores, which last as long as this object.
 */
public final class DefaultKeyStoreProvider implements KeyStoreProvider {
    private final HashMap<String, MemoryDataStore> stores = new HashMap<String, MemoryDataStore>();

    @Override
    public final synchronized CipherEngine open(String name, boolean create) {
        MemoryDataStore store = this.stores.get(name);
        if (store == null) {
            if (!create) {
                // With create false an unknown name yields null instead of a new store.
                return null;
            }
            store = new MemoryDataStore(new EmptyMessage(), name);
            this.stores.put(name, store);
        }
        // A store is closed after each use; opening it again keeps its records.
        store.open = true;
        return store;
    }

    @Override
    public final synchronized List<String> getNames() {
        // A copy, so callers may iterate it while other threads open or delete stores.
        return new ArrayList<String>(this.stores.keySet());
    }

    @Override
    public final synchronized void delete(String name) {
        this.stores.remove(name);
    }
}
