package app.security;

/**
 * Plain data holder with public fields and no checks.
 */
public final class Settings2 {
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
