/*
 * Every access is synchronized on the instance, so a write by one thread is seen by the next read
 * on another; a new flag starts cleared.
 */
package app.security;

/**
 * A boolean that worker threads share: set, clear and read under the flag's own lock.
 */
public final class RunFlag {
    private boolean value;

    public final synchronized void set() {
        this.value = true;
    }

    public final synchronized void clear() {
        this.value = false;
    }

    public final synchronized boolean isSet() {
        return this.value;
    }
}
