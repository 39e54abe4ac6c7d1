package app.security;

import java.util.Collection;

/**
 * Keeps any number of text values per key.
 */
public interface PreferenceStore {
    /**
     * Every value stored under the key; empty when there is none.
     */
    Collection<String> lookupAll(String key);
}
