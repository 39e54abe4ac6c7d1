/*
 * Output writer that turns each object into its canonical form before encoding it, and refuses a
 * null object with an IOException instead of failing later.
 */
package app.security;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes every object in its definite-length form, so nested indefinite-length values come out
 * with definite lengths too.
 */
final class DerObjectWriter extends ValueOutput {

    DerObjectWriter(OutputStream out) {
        super(out);
    }

    @Override
    public void writeObject(Asn1Encodable obj) throws IOException {
        if (obj == null) {
            throw new IOException("null object detected");
        }
        obj.toAsn1Primitive().toCanonical().encode(this);
    }
}
