/*
 * Plain data holder that groups a packet's identity, host, tags, payload and token with nested
 * groups for options, one header key/value pair and a result status. Every field is public and
 * mutable, and nothing here validates or fills them.
 */
package app.security;

public final class Packet {
    public String identifier;
    public String host;
    public String[] tags;
    public byte[] payload;
    public String type;
    public String token;
    public Options options;
    public Header header;
    public Status status;
    public Signer account;

    public static final class Options {
        public boolean enabled;
        public boolean secure;
        public String zone;
        public String label;
    }

    public static final class Header {
        public String key;
        public String value;
    }

    public static final class Status {
        public boolean success;
        public boolean retryable;
        public int code;
        public String value;
    }
}
