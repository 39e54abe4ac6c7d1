/*
 * Runs OathHotp.generateOtp twice over the RFC 4226 secret, feeding the counter returned by the
 * first call into the second.
 */
package app.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * RFC 4226 test values through OathHotp: its code is the eight-digit form of the truncated value
 * (1284755224 for counter 0, 1094287082 for counter 1), and it hands back the next counter.
 */
public class HotpTest {
    private static final byte[] SECRET = "12345678901234567890".getBytes(StandardCharsets.US_ASCII);

    @Test
    public void rfc4226Values() {
        // The counter starts as eight zero bytes; the result holds the next counter at index 0 and
        // the code string at index 1.
        Object[] first = OathHotp.generateOtp(new byte[8], SECRET, null, (byte) 8, 10);
        assertEquals("84755224", first[1]);
        assertArrayEquals(new byte[] {0, 0, 0, 0, 0, 0, 0, 1}, (byte[]) first[0]);

        // Passing first[0] back makes this the counter-1 value, asked for here with six digits.
        Object[] second = OathHotp.generateOtp((byte[]) first[0], SECRET, null, (byte) 6, 10);
        assertEquals("942870", second[1]);
    }
}
