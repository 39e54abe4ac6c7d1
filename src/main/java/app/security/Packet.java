package app.security;

/**
 * Plain data holder with public mutable fields. Nothing is copied or validated, and any field may
 * be null.
 */
public final class Packet {
    public String tags;
    public String name;
    public String[] values;
    public byte[] data;
    public String type;
    public String text;
    public Options options;
    public Header Header;
    public Status Status;
    public Account account;

    public static final class Options {
        public boolean enabled;
        public boolean required;
        public Account zone;
        public String name;
    }

    public static final class Header {
        public String name;
        public String value;
    }

    public static final class Status {
        public boolean success;
        public boolean retry;
        public String message;
    }
}
