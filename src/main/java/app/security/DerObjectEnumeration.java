/*
 * Enumerates the objects decoded one after another from a byte array through a SizedStream. It
 * reads one object ahead, so hasMoreElements only has to check whether that object is null. The
 * first object is read in the constructor, so malformed input can already fail there. IOExceptions
 * are rethrown as ChainedStateException.
 */
package app.security;

import java.io.IOException;
import java.util.Enumeration;

final class DerObjectEnumeration implements Enumeration {
    private Object nextObject;
    private SizedStream parser;

    public DerObjectEnumeration(byte[] bArr) {
        this.parser = new SizedStream(bArr);
        this.nextObject = readNext();
    }

    private Object readNext() {
        try {
            return this.parser.readObject();
        } catch (IOException e) {
            throw new ChainedStateException("malformed DER construction: " + e, e);
        }
    }

    @Override
    public final boolean hasMoreElements() {
        return this.nextObject != null;
    }

    @Override
    public final Object nextElement() {
        // Returns the object read ahead and reads the next one. Once the end is reached, this
        // returns null instead of throwing NoSuchElementException.
        Object obj = this.nextObject;
        this.nextObject = readNext();
        return obj;
    }
}
