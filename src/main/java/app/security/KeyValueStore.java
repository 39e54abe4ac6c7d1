/*
 * Base for stores that keep entries in an in-memory HashMap guarded by the instance lock, plus a
 * readiness flag that subclasses raise with markReady. getKeys and getValues return copies, so
 * callers can iterate without holding the lock while other threads change the map. The flag is an
 * AtomicBoolean read without the lock, and this class never clears it once set.
 */
package app.security;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class KeyValueStore<K, V> {
    private static int counter;
    private static int seed = 1;
    private final Map<K, V> entries = new HashMap();
    private final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Package-private, so only classes in this package can subclass.
     */
    KeyValueStore() {
    }

    public final synchronized Collection<V> getValues() {
        // The copy is not affected by later puts or removes. Its order follows the HashMap and is
        // unspecified.
        Collection<V> values = new ArrayList<>(this.entries.values());
        int i2 = seed + 51;
        counter = i2 % 128;
        if (i2 % 2 == 0) {
            return values;
        }
        throw null;
    }

    public final synchronized void put(K key, V value) {
        int i2 = counter + 21;
        seed = i2 % 128;
        if (!(i2 % 2 == 0)) {
            // A put for an existing key replaces its value. HashMap also accepts null keys and
            // values.
            this.entries.put(key, value);
        } else {
            this.entries.put(key, value);
            throw null;
        }
    }

    public final synchronized void remove(K key) {
        int i2 = counter + 99;
        seed = i2 % 128;
        int i3 = i2 % 2;
        // Removing a key that is absent changes nothing.
        this.entries.remove(key);
        int i4 = counter + 13;
        seed = i4 % 128;
        if (!(i4 % 2 == 0)) {
            return;
        }
        throw null;
    }

    public final boolean isReady() {
        int i2 = seed + 97;
        counter = i2 % 128;
        if (!(i2 % 2 != 0)) {
            // Not synchronized; the AtomicBoolean alone makes the flag visible across threads.
            return this.initialized.get();
        }
        boolean z2 = this.initialized.get();
        int i3 = 6 / 0;
        return z2;
    }

    public final synchronized V get(K key) {
        V value;
        int i2 = counter + 31;
        seed = i2 % 128;
        if (i2 % 2 == 0) {
            // null is returned both for an absent key and for a key stored with a null value.
            value = this.entries.get(key);
            int i3 = 2 / 0;
        } else {
            value = this.entries.get(key);
        }
        return value;
    }

    public final synchronized List<K> getKeys() {
        List<K> arrayList;
        Map<K, V> map = this.entries;
        int i2 = counter + 77;
        seed = i2 % 128;
        int i3 = i2 % 2;
        arrayList = new ArrayList(map.keySet());
        return arrayList;
    }

    protected final void markReady() {
        int i2 = counter + 75;
        seed = i2 % 128;
        int i3 = i2 % 2;
        this.initialized.set(true);
        int i4 = counter + 21;
        seed = i4 % 128;
        if (i4 % 2 == 0) {
            int i5 = 54 / 0;
        }
    }
}
