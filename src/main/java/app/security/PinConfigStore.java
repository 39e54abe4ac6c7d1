/*
 * Storage with a single ManagedConfig per key, offering load, store and remove by key.
 */
package app.security;

/**
 * Keeps one ManagedConfig per key.
 */
public interface PinConfigStore {
    /**
     * Returns null when no config is stored for the key.
     */
    ManagedConfig load(String key);

    void store(String key, ManagedConfig config);

    void remove(String key);
}
