package app.security;

/**
 * Plain mutable key/value string pair.
 */
public final class KeyValuePair {
    public String key;
    public String value;
}
