/*
 * Wraps a byte array as a primitive ASN.1 value. Equality compares contents and the hash mixes
 * every byte. Encoding writes a one-byte tag, then the length, then the raw bytes; encodedLength
 * counts these as one byte, the length field's size and the data.
 */
package app.security;

import java.io.IOException;
import java.math.BigInteger;

public class OctetString extends Asn1Object {

    public OctetString(byte[] data) {
        // The array is kept as given, so later changes by the caller show up in equality, hashing
        // and encoding.
        this.data = data;
    }

    @Override
    final boolean asn1Equals(Asn1Object obj) {
        if ( ! (obj instanceof OctetString) ) {
            return false;
        }
        OctetString other = (OctetString) obj;
        return ArrayUtils.arrayEquals(this.data, other.data);
    }

    @Override
    public int hashCode() {
        int h = 0;
        int index = 0;

        while (index != this.data.length) {
            // Each byte is shifted by its index mod 4 bits, not bytes; e.g. {1,1} gives 1 ^ 2 = 3.
            // An empty array hashes to 0.
            h ^= ( this.data[index] & 0xFF ) << ( index % 4 );
            index++;
        }
        return h;
    }

    @Override
    final boolean isConstructed() { return false; }

    @Override
    final int encodedLength() {
        return ByteSizes.varintSize( this.data.length ) + 1 + this.data.length;
    }

    @Override
    final void encode(ValueOutput out) throws IOException {
        out.writeByte( 2 );
        out.writeLength( this.data.length );
        out.out.write( this.data );
    }

    @Override
    public String toString() {
        // The bytes are read as a signed big-endian integer, so {0xFF} prints -1. An empty array
        // makes BigInteger throw.
        return new BigInteger(this.data).toString();
    }

    byte[] data;
}
