/*
 * Encodes an OCTET STRING in BER constructed, indefinite-length form. getChunks cuts the bytes
 * into plain Asn1String pieces on each call. encodedLength sums the pieces' encodings plus four
 * framing bytes. encode writes the same framing around them, and toCanonical gives the unchunked
 * primitive form.
 */
package app.security;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * OCTET STRING written in constructed, indefinite-length form: tag 0x24, length 0x80, the content
 * as definite-length chunks of at most 1000 bytes, then two zero bytes.
 */
public final class ConstructedOctetString extends Asn1String {
    /**
     * The chunks are split on fixed 1000-byte boundaries; 2500 bytes give chunks of 1000, 1000 and
     * 500.
     */
    private static final int CHUNK_SIZE = 1000;

    public ConstructedOctetString(byte[] string) {
        super(string);
    }

    public Enumeration getChunks() {
        Vector chunks = new Vector();
        // An empty string gives no chunks.
        for (int start = 0; start < this.string.length; start += CHUNK_SIZE) {
            byte[] chunk = new byte[Math.min(CHUNK_SIZE, this.string.length - start)];
            System.arraycopy(this.string, start, chunk, 0, chunk.length);
            chunks.addElement(new Asn1String(chunk));
        }
        return chunks.elements();
    }

    @Override
    final boolean isConstructed() {
        return true;
    }

    @Override
    final int encodedLength() throws IOException {
        int length = 0;
        for (Enumeration e = getChunks(); e.hasMoreElements();) {
            length += ((Asn1String) e.nextElement()).encodedLength();
        }
        // The tag and 0x80 make two bytes and the end-of-contents marker makes two more; an empty
        // string therefore encodes in 4 bytes.
        return 2 + length + 2;
    }

    @Override
    final void encode(ValueOutput out) throws IOException {
        out.writeByte(36);
        out.writeByte(128);
        for (Enumeration e = getChunks(); e.hasMoreElements();) {
            out.writeObject((Asn1String) e.nextElement());
        }
        out.writeByte(0);
        out.writeByte(0);
    }

    @Override
    final Asn1Object toCanonical() {
        return new Asn1String(this.string);
    }
}
