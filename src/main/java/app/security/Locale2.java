package app.security;

import java.util.List;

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
    /**
     * The further columns e, f and h to l of SqliteEntryStore's table a, kept so a saved record reads
     * back whole; no caller reads them yet.
     */
    public List<String> columnE;
    public long columnF;
    public boolean columnH;
    public String columnI;
    public long columnJ;
    public String columnK;
    public String columnL;
}
