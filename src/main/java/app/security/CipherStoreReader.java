/*
 * Walks an open CipherEngine's records. The id source is fetched once, and hasNext asks it whether
 * another record waits. next reads the bytes, decrypts them with the codec and decodes them into
 * the caller's target. A record that fails is counted, so unreadable tells how many were skipped.
 */
package app.security;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * Reads the records of an open store, each decrypted with the codec before it is decoded.
 */
public final class CipherStoreReader implements StoreReader {
    private final CipherEngine store;
    private final CipherCodec codec;
    private final Checkable ids;
    private int unreadable;

    public CipherStoreReader(CipherEngine store, CipherCodec codec) throws FallbackResult {
        this.store = store;
        this.codec = codec;
        // getParameters may throw FallbackResult, which leaves the constructor, so no reader is
        // built.
        this.ids = store.getParameters();
    }

    @Override
    public final boolean hasNext() {
        return this.ids.isReady();
    }

    /**
     * A record that does not decrypt or decode is counted as unreadable and reported as a
     * ProbeException, so the caller can go on with the next one.
     */
    @Override
    public final Record next(Externalizable target) throws ProbeException {
        // The id comes from the source's size and names both the bytes read and the returned
        // Record.
        int id = this.ids.size();
        // readBytes sits outside the try, so its failures reach the caller as they are and are not
        // counted as unreadable.
        byte[] data = this.store.readBytes(id);
        try {
            target.decode(new DataInputStream(new ByteArrayInputStream(this.codec.decrypt(data))));
        } catch (Exception e) {
            this.unreadable++;
            throw new ProbeException("Unreadable record " + id + ": " + e);
        }
        return new Record(id, target);
    }

    @Override
    public final int unreadable() {
        return this.unreadable;
    }
}
