/*
 * An int cell whose reads, writes, equality, hash and string form all lock the instance, so a
 * value set on one thread is seen by a later get on another.
 */
package app.security;

public final class ThreadSafeInt {
    private int intValue = 0;

    public synchronized int get() {
        return this.intValue;
    }

    public synchronized void set(int n) {
        this.intValue = n;
    }

    @Override
    public synchronized boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (ThreadSafeInt.class != object.getClass()) return false;
        ThreadSafeInt other = (ThreadSafeInt)object;
        return this.intValue == other.intValue;
    }

    @Override
    public synchronized int hashCode() {
        // Offsets by 413, so equal values give equal hashes; value 5 hashes to 418.
        return 413 + this.intValue;
    }

    @Override
    public synchronized String toString() {
        return "ThreadSafeInt{intValue=" + this.intValue + '}';
    }
}
