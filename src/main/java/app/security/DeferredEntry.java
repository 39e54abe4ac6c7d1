/*
 * Defers building an ASN.1 object until it is asked for. open reads the object from the DerStream
 * using the stored lazy flag and tag. toAsn1Primitive does the same, but turns an IOException into
 * a ChainedStateException that keeps only the message.
 */
package app.security;

import java.io.IOException;

public final class DeferredEntry implements Asn1Encodable, Connector {
    private boolean lazy;
    private int tag;
    private DerStream factory;

    DeferredEntry(boolean lazy, int tag, DerStream factory) {
        this.lazy = lazy;
        this.tag = tag;
        this.factory = factory;
    }

    @Override
    public final Asn1Object open() throws IOException {
        return this.factory.readTaggedObject(this.lazy, this.tag);
    }

    @Override
    public final Asn1Object toAsn1Primitive() {
        try {
            return open();
        } catch (IOException e) {
            throw new ChainedStateException(e.getMessage());
        }
    }
}
