/*
 * Encodes an ordered sequence in definite-length form. The body length is the sum of each
 * element's encoded length after conversion with toDLObject, and it is cached on first use. encode
 * then writes the tag, that length and each element in turn.
 */
package app.security;

import java.io.IOException;
import java.util.Enumeration;

public final class DerSequence extends SequenceBase {

    /**
     * -1 marks the length as not yet computed; once set, the value is kept for the life of the
     * object.
     */
    private int cachedLength = -1;

    public DerSequence() {
    }

    public DerSequence(EncodableVector sequence) {
        super(sequence);
    }

    private int computeLength() throws IOException {
        if (cachedLength < 0) {
            int size = 0;

            for (Enumeration e = getObjects(); e.hasMoreElements();) {
                Asn1Encodable obj = (Asn1Encodable) e.nextElement();
                size += obj.toAsn1Primitive().toDLObject().encodedLength();
            }

            cachedLength = size;
        }
        return cachedLength;
    }

    @Override
    final int encodedLength() throws IOException {
        int length = computeLength();
        // Total size is the tag byte, plus the size of the length field, plus the body. For
        // example, a 5-byte body gives 1 + varintSize(5) + 5.
        return 1 + ByteSizes.varintSize(length) + length;
    }

    @Override
    final void encode(ValueOutput validatorOut) throws IOException {
        // The tag and length go straight to the caller's stream, while the elements are written
        // through this definite-length output.
        ValueOutput validator = validatorOut.createDefinite();

        int length = computeLength();

        // constructed SEQUENCE tag
        validatorOut.writeByte(48);
        validatorOut.writeLength(length);

        for (Enumeration e = getObjects(); e.hasMoreElements();) {
            validator.writeObject((Asn1Encodable) e.nextElement());
        }

    }
}
