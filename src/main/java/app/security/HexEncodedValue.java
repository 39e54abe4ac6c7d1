/*
 * Holds the raw content bytes of an ASN.1 UniversalString and writes them as a primitive element
 * with tag 28. Its label is built from that same DER encoding. Equality and hashing depend on the
 * content bytes alone.
 */
package app.security;

import java.io.IOException;

/**
 * UniversalString value (tag 28). Its text is '#' followed by the hex of its own encoding, the
 * form distinguished names use for values they cannot print.
 */
public final class HexEncodedValue extends Asn1Object implements TextSource {

    private final byte[] bytes;

    HexEncodedValue(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public final String getLabel() {
        try {
            // The label covers the element's full DER encoding, tag and length included, not just
            // the content bytes.
            return "#" + new String(StringCodec.bytesToChars(Asn1Codec.encode(getEncoded("DER"))));
        } catch (IOException e) {
            throw new ChainedStateException("cannot encode UniversalString: " + e, e);
        }
    }

    @Override
    final boolean isConstructed() {
        return false;
    }

    @Override
    final int encodedLength() {
        // One tag byte, then the length prefix, then the content; this must match what encode
        // writes.
        return 1 + ByteSizes.varintSize(this.bytes.length) + this.bytes.length;
    }

    @Override
    final void encode(ValueOutput out) throws IOException {
        out.writeByte(28);
        out.writeLength(this.bytes.length);
        out.out.write(this.bytes);
    }

    @Override
    public final int hashCode() {
        return ArrayUtils.arrayHash(this.bytes);
    }

    @Override
    final boolean asn1Equals(Asn1Object o) {
        return o instanceof HexEncodedValue && ArrayUtils.arrayEquals(this.bytes, ((HexEncodedValue) o).bytes);
    }

    @Override
    public final String toString() {
        return getLabel();
    }
}
