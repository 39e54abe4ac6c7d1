/*
 * Adapts a DerStream into ASN.1 objects by reading a vector from it and wrapping it in a
 * DerSequence. open reports read failures as IOException, while toAsn1Primitive turns them into
 * IllegalStateException.
 */
package app.security;

import java.io.IOException;

public final class ResponseStreamFactory implements ExtendedEncodable {

    private DerStream source;

    ResponseStreamFactory(DerStream derStream) {
        this.source = derStream;
    }

    @Override
    public final Asn1Object open() throws IOException {
        return new DerSequence(this.source.readVector());
    }

    @Override
    public final Asn1Object toAsn1Primitive() {
        try {
            return open();
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }
}
