/*
 * Immutable int wrapper compared by value, so equal values can stand for each other as map keys;
 * for example, 7 equals 7 and hashes to 7.
 */
package app.security;

/**
 * An unsigned 16-bit value read from a typed field (type code 10).
 */
public final class IntHolder {
    public final int value;

    public IntHolder(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof IntHolder && ((IntHolder) o).value == this.value;
    }

    @Override
    public final int hashCode() {
        return this.value;
    }

    @Override
    public final String toString() {
        return Integer.toString(this.value);
    }
}
