/*
 * Base of the ASN.1 value types. Subclasses supply isConstructed, encodedLength, encode and
 * content equality through asn1Equals, and encodedLength must match the bytes that encode writes
 * to a ValueOutput. A value is its own primitive and, unless a subclass overrides, its own
 * canonical and DL form; fromByteArray hands parsing to SizedStream.
 */
package app.security;

import java.io.IOException;

/**
 * An ASN.1 value that encodes itself: tag, length and contents.
 */
public abstract class Asn1Object extends EncodableObject {

    Asn1Object() {
    }

    /**
     * Parses one encoded value; an empty array gives null.
     */
    public static Asn1Object fromByteArray(byte[] data) throws IOException {
        return new SizedStream(data).readObject();
    }

    @Override
    public Asn1Object toAsn1Primitive() {
        return this;
    }

    /**
     * The definite-length form of this value; values that have only that form return themselves.
     */
    Asn1Object toCanonical() {
        return this;
    }

    Asn1Object toDLObject() {
        return toCanonical();
    }

    @Override
    public abstract int hashCode();

    abstract boolean isConstructed();

    /**
     * Bytes that encode writes: identifier, length and contents.
     */
    abstract int encodedLength() throws IOException;

    abstract void encode(ValueOutput out) throws IOException;

    abstract boolean asn1Equals(Asn1Object o);
}
