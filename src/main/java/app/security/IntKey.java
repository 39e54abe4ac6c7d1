/*
 * A mutable int wrapper used as a hash key. Equality and hash both derive from value, so changing
 * value after insertion leaves the entry unfindable.
 */
package app.security;

public final class IntKey
{
    public int value;
    
    public IntKey(final int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(final Object o) {
        return o instanceof IntKey && ((IntKey)o).value == this.value;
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
