/*
 * Wraps a byte array as an ASN.1 OCTET STRING that is always primitive and opens to itself. encode
 * writes the tag, the length and the raw bytes, and encodedLength counts the same three parts.
 */
package app.security;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * OCTET STRING, encoded with tag 4 and a definite length; compared by content.
 */
public class Asn1String extends Asn1Object implements OpenableEncodable {

    final byte[] string;

    public Asn1String(byte[] string) {
        // The array is kept as given, not copied, so later changes to it show in getOctets,
        // openStream, hashCode and equality.
        this.string = string;
    }

    public byte[] getOctets() {
        return this.string;
    }

    @Override
    public InputStream openStream() {
        return new ByteArrayInputStream(this.string);
    }

    @Override
    public Asn1Object open() {
        return this;
    }

    @Override
    boolean isConstructed() {
        return false;
    }

    @Override
    int encodedLength() throws IOException {
        return 1 + ByteSizes.varintSize(this.string.length) + this.string.length;
    }

    @Override
    void encode(ValueOutput out) throws IOException {
        out.writeByte(4);
        out.writeLength(this.string.length);
        out.out.write(this.string);
    }

    @Override
    public int hashCode() {
        return ArrayUtils.arrayHash(this.string);
    }

    @Override
    final boolean asn1Equals(Asn1Object o) {
        return o instanceof Asn1String && ArrayUtils.arrayEquals(this.string, ((Asn1String) o).string);
    }
}
