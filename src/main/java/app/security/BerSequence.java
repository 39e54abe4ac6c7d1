/*
 * Encodes a SEQUENCE in the BER indefinite-length form, writing its elements one after another
 * between a start marker and an end-of-contents marker.
 */
package app.security;

import java.io.IOException;
import java.util.Enumeration;

/**
 * SEQUENCE written in indefinite-length form rather than definite DER length.
 */
public final class BerSequence extends SequenceBase {
    public BerSequence() {
    }

    public BerSequence(EncodableVector vector) {
        super(vector);
    }

    @Override
    final int encodedLength() throws IOException {
        Enumeration<Asn1Encodable> objects = getObjects();
        int i = 0;
        while (objects.hasMoreElements()) {
            i += objects.nextElement().toAsn1Primitive().encodedLength();
        }
        // Two bytes for the tag and the 0x80 marker, and two for the closing zeros. For example,
        // two elements of 3 bytes each give 6 + 2 + 2 = 10.
        return i + 2 + 2;
    }

    // Indefinite-length SEQUENCE: tag 0x30, length 0x80, closed by two zero bytes.
    @Override
    final void encode(ValueOutput valueOutput) throws IOException {
        valueOutput.writeByte(48);
        valueOutput.writeByte(128);
        Enumeration<Asn1Encodable> objects = getObjects();
        while (objects.hasMoreElements()) {
            valueOutput.writeObject(objects.nextElement());
        }
        valueOutput.writeByte(0);
        valueOutput.writeByte(0);
    }
}
