/*
 * All fields are fixed at construction, and code follows the cancel flag. The flag alone also
 * decides whether isRetryable allows asking again.
 */
package app.security;

/**
 * The outcome of the app-PIN factor of an auth: the PIN as it is sent (already encoded), or that the
 * user cancelled. Its code is what the answer reports: 0 for a PIN, 1 for a cancel.
 */
public final class AuthRecord {
    final String value;
    final boolean cancelled;
    final int code;

    AuthRecord(String value, boolean cancelled) {
        this.value = value;
        this.cancelled = cancelled;
        this.code = cancelled ? 1 : 0;
    }

    /**
     * A cancelled PIN can be asked for again.
     */
    boolean isRetryable() {
        return cancelled;
    }
}
