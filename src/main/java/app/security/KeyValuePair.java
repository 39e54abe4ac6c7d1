/*
 * A mutable holder for a string key and value, both public and null until set.
 */
package app.security;

public final class KeyValuePair {
    public String key;
    public String value;

    public KeyValuePair() {
    }

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
