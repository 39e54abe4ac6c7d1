/*
 * now() builds a new Date on each call, so a caller may change the one it gets without touching
 * later readings.
 */
package app.security;

import java.util.Date;

/**
 * Clock that reads the device's system time.
 */
public final class SystemClock implements Clock {
    @Override
    public final Date now() {
        return new Date();
    }
}
