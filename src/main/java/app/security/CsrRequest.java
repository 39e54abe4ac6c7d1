/*
 * Carries a name, value and path plus one optional Item of key, text and count.
 */
package app.security;

/**
 * Plain data holder with public fields and no checks.
 */
public final class CsrRequest {
    public String name;
    public String value;
    public String path;
    public Item options;

    public static final class Item {
        public String key;
        public String text;
        public int count;
    }
}
