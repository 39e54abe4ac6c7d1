/*
 * Holds a message field that is resolved on demand; equality, hash and text come from the resolved
 * message. A map iterator and entry wrapper present values of this type to callers in resolved
 * form and route writes back into the holder.
 */
package app.security;

import java.util.Iterator;
import java.util.Map;

public final class LazyFieldHolder extends LazyResolver {

    Message value;

    /**
     * Equality, hash and text all delegate to the message that resolve returns for value, so each
     * call goes through resolve.
     */
    @Override
    public final boolean equals(Object obj) {
        return resolve(value).equals(obj);
    }

    @Override
    public final int hashCode() {
        return resolve(value).hashCode();
    }

    @Override
    public final String toString() {
        return resolve(value).toString();
    }

    static final class LazyFieldIterator<K> implements Iterator<Object> {
        private Iterator<Map.Entry<K, Object>> iterator;

        public LazyFieldIterator(Iterator<Map.Entry<K, Object>> it) {
            this.iterator = it;
        }

        @Override
        public final boolean hasNext() {
            return iterator.hasNext();
        }

        /**
         * Entries whose value is a LazyFieldHolder are wrapped so callers see the resolved
         * message; all other entries pass through unchanged.
         */
        @Override
        public final Object next() {
            Map.Entry<K, Object> next = iterator.next();
            if (next.getValue() instanceof LazyFieldHolder) {
                return new LazyFieldEntry<K>(next, (byte) 0);
            }
            return next;
        }

        @Override
        public final void remove() {
            iterator.remove();
        }
    }

    static final class LazyFieldEntry<K> implements Map.Entry<K, Object> {
        private Map.Entry<K, LazyFieldHolder> entry;

        private LazyFieldEntry(Map.Entry<K, LazyFieldHolder> entry) {
            this.entry = entry;
        }

        /**
         * Package-visible route to the private constructor; the byte argument is ignored, and the
         * raw entry is assumed to hold LazyFieldHolder values.
         */
        LazyFieldEntry(Map.Entry entry, byte b) {
            this(entry);
        }

        @Override
        public final K getKey() {
            return entry.getKey();
        }

        @Override
        public final Object getValue() {
            // A null holder yields null instead of failing.
            LazyFieldHolder lazyField = entry.getValue();
            if (lazyField == null) {
                return null;
            }
            return lazyField.resolve(lazyField.value);
        }

        @Override
        public final Object setValue(Object newValue) {
            // Only Message values are accepted; the holder's replaceValue does the swap and its
            // return value is passed back.
            if (newValue instanceof Message) {
                return entry.getValue().replaceValue((Message) newValue);
            }
            throw new IllegalArgumentException("LazyField now only used for MessageSet, and the value of MessageSet must be an instance of MessageLite");
        }
    }
}
