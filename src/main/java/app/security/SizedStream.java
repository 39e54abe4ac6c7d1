package app.security;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;

/**
 * Reads whole ASN.1 values from a stream whose size is known; no length may exceed it.
 */
final class SizedStream extends FilterInputStream {
    final int size;

    SizedStream(byte[] data) {
        super(new ByteArrayInputStream(data));
        this.size = data.length;
    }

    /**
     * The next value, fully read; null at the end of the stream.
     */
    Asn1Object readObject() throws IOException {
        Asn1Encodable item = new DerStream(this).nextItem();
        if (item == null) {
            return null;
        }
        return item instanceof Connector ? ((Connector) item).open() : item.toAsn1Primitive();
    }
}
