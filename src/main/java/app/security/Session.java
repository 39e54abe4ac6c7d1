/*
 * Mutable public state of one session, filled as the handshake proceeds. getVerifyData combines
 * the id, session key and nonce into the value the server's Finished command is checked against.
 */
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
    /**
     * Server time minus local time in milliseconds, from the challenge response.
     */
    public long timeOffset;

    public final byte[] getId() {
        return id;
    }

    public final byte[] getKeyBytes() {
        // Returns null when no key holder is set; the certificate getter follows the same rule.
        return keyHolder == null ? null : keyHolder.getData();
    }

    public final byte[] getCertBytes() {
        return certHolder == null ? null : certHolder.getData();
    }

    /**
     * What the server's Finished command must begin with: SHA-256 over the session id, the session
     * key and the nonce, in that order.
     */
    public final byte[] getVerifyData() {
        // id, the key bytes and nonce must all be set, since their lengths are read; the output is
        // as long as getMacSize reports.
        CipherParams digest = new CipherParams();
        digest.update(id, 0, id.length);
        byte[] key = getKeyBytes();
        digest.update(key, 0, key.length);
        digest.update(nonce, 0, nonce.length);
        byte[] out = new byte[digest.getMacSize()];
        digest.doFinal(out);
        return out;
    }
}
