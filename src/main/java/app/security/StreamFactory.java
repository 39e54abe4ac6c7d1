/*
 * Turns a DER stream into a DER sequence. open reads a vector from the stream on each call.
 * toAsn1Primitive does the same but rethrows read failures as an unchecked ChainedStateException
 * carrying the original.
 */
package app.security;

import java.io.IOException;

public final class StreamFactory implements ExtendedEncodable {
    private DerStream source;

    StreamFactory(DerStream derStream) {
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
            throw new ChainedStateException(e.getMessage(), e);
        }
    }
}
