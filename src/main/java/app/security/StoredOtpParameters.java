/*
 * Mutable record of one service's stored OTP values, read and written field by field with no
 * checks. A field that is never set keeps its Java default (0, false or null). The exceptions are
 * label and the three extra columns: they start empty, so an unfilled record still has a value for
 * each of those non-null store columns.
 */
package app.security;

import java.util.List;

/**
 * Stored OTP parameters of one service. Plain data holder with public fields; a service without
 * stored parameters reads back with secret and moving factor null.
 */
public final class StoredOtpParameters {
    /**
     * OTP type; type 1 parameters expire, other types are limited by their moving factor.
     */
    public int type;
    /**
     * The record holds the array itself, so a change made through any other reference to that
     * array changes this record as well.
     */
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
     * The further parameters the server sends with a key: whether it is enabled, how long it is
     * valid and the timeout (milliseconds), its label, the retry count and the allowed lengths.
     */
    public boolean enabled;
    public long validityMillis;
    public String label = "";
    public int retryCount;
    public long timeoutMillis;
    public int minLength;
    public int maxLength;
    /**
     * The further columns e, k and l of SqliteEntryStore's table a (enabled, validity, label and
     * timeout are columns h, f, i and j), kept so a saved record reads back whole; no caller reads
     * them yet. The store's columns take no nulls.
     */
    public List<String> columnE = new java.util.ArrayList<>();
    public String columnK = "";
    public String columnL = "";
}
