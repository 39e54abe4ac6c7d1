/*
 * Immutable wrapper around one service's OtpConfig, in the form SqliteEntryStore returns it.
 */
package app.security;

/**
 * The OTP parameters of one service as SqliteEntryStore hands them out, with the clock and start
 * time they are read against.
 */
public final class OtpStore {
    final OtpConfig config;

    public OtpStore(OtpConfig config) {
        this.config = config;
    }
}
