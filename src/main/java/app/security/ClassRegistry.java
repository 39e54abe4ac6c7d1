/*
 * Keeps a key-to-value table and a value-to-key table in step, so lookups work in both directions.
 */
package app.security;

import java.util.Hashtable;

/**
 * Two-way map between keys and values, so a value can be found by its key and a key by its value.
 */
final class ClassRegistry {
    /**
     * Hashtable rejects null keys and values with NullPointerException, so neither side of a pair
     * may be null.
     */
    private final Hashtable byKey = new Hashtable();
    private final Hashtable byValue = new Hashtable();

    /**
     * Maps key to value and value to key; returns the value the key had before, or null.
     */
    final synchronized Object put(Object key, Object value) {
        // Replacing a key's value drops the reverse entry of the old value. After put(a,1) and
        // put(a,2), getKey(1) is null and getKey(2) is a. Both tables change under one lock.
        Object previous = byKey.put(key, value);
        if (previous != null) {
            byValue.remove(previous);
        }
        byValue.put(value, key);
        return previous;
    }

    final synchronized Object getByKey(Object key) {
        return byKey.get(key);
    }

    final synchronized Object getKey(Object value) {
        return byValue.get(value);
    }
}
