package app.security;

/**
 * State of one e-socket session: its id, start time, session key and certificate, the IV and
 * nonce in use, and when it expires.
 */
public final class Session {
    public byte[] id;
    public long timestamp;
    public ByteHolder keyHolder;
    public ByteHolder certHolder;
    public byte[] iv;
    public byte[] nonce;
    public long expiry;
}
