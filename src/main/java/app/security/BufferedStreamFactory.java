/*
 * Adapts a DerStream to the encodable interface by reading its elements as a vector and wrapping
 * them in a BerSequence; toAsn1Primitive turns any IOException into an IllegalStateException that
 * keeps only the message.
 */
package app.security;

import java.io.IOException;

final class BufferedStreamFactory
implements ExtendedEncodable {
    private DerStream connection;

    @Override
    public final Asn1Object open() throws IOException {
        return new BerSequence(this.connection.readVector());
    }

    @Override
    public final Asn1Object toAsn1Primitive() {
        try {
            return this.open();
        }
        catch (IOException iOException) {
            throw new IllegalStateException(iOException.getMessage());
        }
    }

    BufferedStreamFactory(DerStream derStream) {
        this.connection = derStream;
    }
}
