/*
 * Holds the stored parameters, clock and start time for OTP work. The one-argument constructor
 * supplies a system clock and a fixed start time.
 */
package app.security;

public final class OtpConfig {

    public OtpConfig(StoredOtpParameters preferences) {
        this(preferences, new SystemClock(), 1374072555);
    }

    public OtpConfig(StoredOtpParameters preferences, Clock clock, long startTime) {
        this.clock = clock;
        this.storage = preferences;
        this.startTime = startTime;
    }

    final Clock clock;
    final StoredOtpParameters storage;
    final long startTime;
}
