/*
 * Gives ASN.1 value classes a shared byte encoding and value-based equality. getEncoded chooses a
 * writer by the encoding name and writes the object into an in-memory buffer. equals and hashCode
 * both defer to the primitive form, so objects with equal primitives are equal and hash alike.
 */
package app.security;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Base of the objects that stand for an ASN.1 value; equality and hashing go through the
 * primitive form.
 */
public abstract class EncodableObject implements Asn1Encodable {

    /**
     * "DER" writes every nested value in its definite-length form; any other name writes the
     * values as they are, indefinite lengths included.
     */
    public byte[] getEncoded(String encoding) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ValueOutput out = "DER".equals(encoding) ? new DerObjectWriter(bytes) : new ValueOutput(bytes);
        out.writeObject(this);
        return bytes.toByteArray();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any Asn1Encodable can compare equal, not only subclasses of this class, because both
        // sides are reduced to primitives.
        if (!(o instanceof Asn1Encodable)) {
            return false;
        }
        return toAsn1Primitive().asn1Equals(((Asn1Encodable) o).toAsn1Primitive());
    }

    @Override
    public int hashCode() {
        return toAsn1Primitive().hashCode();
    }
}
