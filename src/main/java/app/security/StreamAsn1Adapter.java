/*
 * Adapts a DER stream to an ASN.1 value: open reads the stream's content into a
 * ConstructedOctetString. toAsn1Primitive does the same but turns an IOException into an unchecked
 * ChainedStateException that keeps the cause.
 */
package app.security;

import java.io.IOException;

public final class StreamAsn1Adapter implements ExtendedEncodable {

    StreamAsn1Adapter(DerStream parser) {
        super();
        this.source = parser;
    }

    @Override
    public final Asn1Object open() throws IOException {
        return new ConstructedOctetString(this.source.readContent());
    }

    @Override
    public final Asn1Object toAsn1Primitive() {
        try {
            return this.open();
        } catch (IOException e) {
            throw new ChainedStateException(e.getMessage(), e);
        }
    }

    private DerStream source;
}
