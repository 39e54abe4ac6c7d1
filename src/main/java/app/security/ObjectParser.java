/*
 * Builds an Asn1Value from a stored length and the vector read from a DerStream. open() reads the
 * stream on every call and may throw IOException, while toAsn1Primitive wraps that failure in
 * ChainedStateException.
 */
package app.security;

import java.io.IOException;

public final class ObjectParser implements Asn1Encodable, Connector {
    private final int length;
    private final DerStream source;

    ObjectParser(int length, DerStream source) {
        this.length = length;
        this.source = source;
    }

    @Override
    public final Asn1Object open() throws IOException {
        return new Asn1Value(this.length, this.source.readVector());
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
