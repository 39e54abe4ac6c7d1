/*
 * A minimal string map; null values and removing an absent key are left to implementers.
 */
package app.security;

/**
 * Text values keyed by a string; get returns null for a key with no value.
 */
public interface ReportSink {
    String get(String key);

    void put(String key, String value);

    void remove(String key);
}
