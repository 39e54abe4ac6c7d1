/*
 * Stores one Session as a key entry and converts it to and from a binary record. encode writes the
 * session's id, timestamp, key bytes, certificate bytes, IV, nonce and expiry, and decode reads
 * them back in that same order. decode overwrites the fields of the session already held instead
 * of creating a new one. Equality and hash code depend only on that session.
 */
package app.security;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import lombok.SneakyThrows;

public class KeyESocketSession extends KeyEntry {
    /**
     * Starts as an empty Session so that decode has an object to fill after the no-argument
     * constructor.
     */
    protected Session session = new Session();

    public KeyESocketSession() {
        super();
    }

    public KeyESocketSession(final Session session) {
        super();
        // Stored by reference, not copied, so later changes to this Session show up in what encode
        // writes; a null here makes encode throw NullPointerException.
        this.session = session;
    }

    /**
     * Each array is written as a one-byte length followed by its bytes. Only the low eight bits of
     * the length are kept, so any array longer than 255 bytes corrupts the record. The field order
     * must match decode.
     */
    @Override
    @SneakyThrows
    public final void encode(final DataOutputStream os) {
        final Session s = session;
        final byte[] i = s.id;

        os.writeByte(i.length);
        os.write(i);
        // Written as an 8-byte big-endian long, with no length prefix.
        os.writeLong(s.timestamp);

        final byte[] k = s.keyHolder.getData();
        os.writeByte(k.length);
        os.write(k);

        final byte[] c = s.certHolder.getData();
        os.writeByte(c.length);
        os.write(c);

        final byte[] v = s.iv;
        os.writeByte(v.length);
        os.write(v);

        final byte[] n = s.nonce;
        os.writeByte(n.length);
        os.write(n);

        os.writeLong(s.expiry);
    }

    @Override
    @SneakyThrows
    public final void decode(final DataInputStream is) {
        // Callers that already hold the object from getSession see the decoded values.
        final Session s = session;

        s.id = StreamHelper.readByteBytes(is);
        s.timestamp = is.readLong();

        final byte[] k = StreamHelper.readByteBytes(is);
        s.keyHolder = new ByteHolder(k);

        final byte[] c = StreamHelper.readByteBytes(is);
        s.certHolder = new ByteHolder(c);

        final byte[] v = StreamHelper.readByteBytes(is);
        s.iv = v;

        final byte[] n = StreamHelper.readByteBytes(is);
        s.nonce = n;

        s.expiry = is.readLong();
    }

    @Override
    public final boolean isValid() {
        // Only checks for a non-null session; its fields are not inspected.
        return session != null;
    }

    public final Session getSession() {
        return session;
    }

    @Override
    public boolean equals(final Object other) {
        if (other == null) {
            return false;
        }
        if (getClass() != other.getClass()) {
            return false;
        }
        final KeyESocketSession otherKeyESocketSession = (KeyESocketSession) other;
        // True when both sessions are the same reference, including both null, or when
        // Session.equals says they match.
        return !((session != otherKeyESocketSession.session) && (session == null || !session.equals(otherKeyESocketSession.session)));
    }

    @Override
    public int hashCode() {
        int hash = 5;
        // A null session gives 89 * 5 = 445.
        hash = 89 * hash + (session != null ? session.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString() {
        return "KeyESocketSession{" + "session=" + session + '}';
    }
}
