package app.security;

/**
 * Stored OTP parameters of one service. Plain data holder with public fields; a service without
 * stored parameters reads back with secret and moving factor null.
 */
public final class Locale2 {
    /**
     * OTP type; type 1 parameters expire, other types are limited by their moving factor.
     */
    public int type;
    public byte[] secret;
    /**
     * HOTP counter, as big-endian bytes.
     */
    public byte[] movingFactor;
    /**
     * Time of the last update, in milliseconds since the epoch.
     */
    public long lastUpdated;
}
