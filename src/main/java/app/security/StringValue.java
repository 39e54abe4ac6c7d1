/*
 * Holds a string as encoded bytes and writes it as an ASN.1 element with universal tag 22,
 * IA5String, followed by a length and those bytes. Equality and hashing both work on the byte
 * contents, and getLabel and toString decode them back through StringCodec.
 */
package app.security;

import java.io.IOException;

/**
 * String encoded value.
 */
public final class StringValue extends Asn1Object implements TextSource {

    private byte[] bytes;

    public StringValue(final String string) {
        if (string == null) {
            throw new NullPointerException("string cannot be null");
        }

        bytes = StringCodec.toBytes(string);
    }

    /**
     * Keeps the given array reference as is.
     */
    StringValue(final byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public final String getLabel() {
        return new String(StringCodec.bytesToChars(bytes));
    }

    @Override
    final boolean isConstructed() {
        return false;
    }

    @Override
    public final int hashCode() {
        return ArrayUtils.arrayHash(bytes);
    }

    @Override
    final int encodedLength() {
        // Tag byte, plus the size of the length field, plus the content.
        return 1 + ByteSizes.varintSize(bytes.length) + bytes.length;
    }

    @Override
    final void encode(final ValueOutput out)
            throws IOException {
        out.writeByte(22);
        out.writeLength(bytes.length);
        out.out.write(bytes);
    }

    @Override
    final boolean asn1Equals(final Asn1Object o) {
        if (!(o instanceof StringValue)) {
            return false;
        }

        final StringValue s = (StringValue) o;

        return ArrayUtils.arrayEquals(bytes, s.bytes);
    }

    @Override
    public final String toString() {
        return getLabel();
    }

}
