package app.security;

import java.io.IOException;

/**
 * Adapts a DER stream to an ASN.1 source by wrapping its content.
 */
public final class StreamAsn1Adapter implements AsnSource {

    StreamAsn1Adapter(DerStream parser) {
        super();
        this.source = parser;
    }

    @Override
    public final Asn1Object readObject() throws IOException {
        return new StreamObject(this.source.readContent());
    }

    @Override
    public final Asn1Object getObject() {
        try {
            return this.readObject();
        } catch (IOException e) {
            // getObject reports read failures unchecked, keeping the cause.
            throw new ChainedStateException(e.getMessage(), e);
        }
    }

    private DerStream source;
}
