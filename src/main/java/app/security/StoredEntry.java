/*
 * Plain mutable holder for one service's endpoint data: every field is public and nothing is
 * checked, so callers fill and read it directly.
 */
package app.security;

/**
 * The endpoint record of one service, keyed by key; SqliteCacheStore keeps one row per key.
 */
public final class StoredEntry {
    public String key;
    /**
     * May be null or blank while no endpoint host is known yet.
     */
    public String host;
    public int port;
    /**
     * The service's display name, when it has one.
     */
    public String label;
    public String content;
    public String checksum;
    public int version;
    public int flags;
    /**
     * The access point the keys of the service are kept under.
     */
    public String legacyAccessPoint;
    /**
     * What follows the host and port in the URL of the service's link (";bind:..."), or null.
     */
    public String options;
}
