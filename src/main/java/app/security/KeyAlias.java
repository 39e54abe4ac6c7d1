/*
 * Wraps alias bytes with content-based equals and hashCode, so aliases work as hash-map keys.
 */
package app.security;

/**
 * Name of a key-store entry. Two aliases with the same bytes are equal, so a new alias built from
 * the same label finds the entry stored under an earlier one.
 */
public final class KeyAlias {
    private final byte[] name;

    public KeyAlias(byte[] name) {
        this.name = name;
    }

    /**
     * Returns the stored array itself, so changing it also changes the results of equals and
     * hashCode.
     */
    public byte[] getBytes() {
        return this.name;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof KeyAlias && ArrayUtils.arrayEquals(this.name, ((KeyAlias) obj).name);
    }

    @Override
    public int hashCode() {
        return ArrayUtils.arrayHash(this.name);
    }
}
