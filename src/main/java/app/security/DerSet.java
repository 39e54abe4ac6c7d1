/*
 * Set of encodable items that writes itself with an indefinite length; encodedLength sums each
 * item's own encoding, and toCanonical gives the definite-length ValueList view of the same items.
 */
package app.security;

import java.io.IOException;
import java.util.Enumeration;

/**
 * SET written in indefinite-length form: tag 0x31, length 0x80, the items, then two zero bytes.
 */
final class DerSet extends AsnVector {

    DerSet() {
    }

    DerSet(EncodableVector vector) {
        super(vector);
    }

    @Override
    final int encodedLength() throws IOException {
        int length = 0;
        for (Enumeration e = this.items.elements(); e.hasMoreElements();) {
            length += ((Asn1Encodable) e.nextElement()).toAsn1Primitive().encodedLength();
        }
        // Two header bytes, the items, then two end bytes: items of 3 and 5 bytes give 2 + 8 + 2 =
        // 12.
        return 2 + length + 2;
    }

    @Override
    final void encode(ValueOutput out) throws IOException {
        out.writeByte(49);
        out.writeByte(128);
        for (Enumeration e = this.items.elements(); e.hasMoreElements();) {
            out.writeObject((Asn1Encodable) e.nextElement());
        }
        out.writeByte(0);
        out.writeByte(0);
    }

    /**
     * The definite-length set shares this set's item Vector.
     */
    @Override
    final Asn1Object toCanonical() {
        ValueList set = new ValueList();
        // Items added to either set afterwards show in both.
        set.items = this.items;
        return set;
    }
}
