/*
 * Encodes a collection of ASN.1 values as a SET. The tag and the total content length go to the
 * output, and each element is then written through a buffered output. The content length is the
 * sum of every element's canonical encoded length, computed once and cached in cachedSize.
 */
package app.security;

import java.io.IOException;
import java.util.Enumeration;

public final class ValueList extends AsnVector {
    /**
     * -1 means not yet computed; no method here resets it after the first computation.
     */
    private int cachedSize;

    public ValueList() {
        this.cachedSize = -1;
    }

    ValueList(EncodableVector values) {
        super(values);
        this.cachedSize = -1;
    }

    public ValueList(Asn1Encodable value) {
        super(value);
        this.cachedSize = -1;
    }

    public ValueList(Asn1Encodable[] values) {
        super(values);
        this.cachedSize = -1;
    }

    private int computeElementsSize() throws IOException {
        if (this.cachedSize < 0) {
            int size = 0;
            Enumeration<Asn1Encodable> elements = items.elements();
            while (elements.hasMoreElements()) {
                size += elements.nextElement().toAsn1Primitive().toCanonical().encodedLength();
            }
            this.cachedSize = size;
        }
        return this.cachedSize;
    }

    @Override
    final int encodedLength() throws IOException {
        int elementsSize = computeElementsSize();
        // The total is the content length, plus ByteSizes.varintSize of that length, plus one tag
        // byte.
        return elementsSize + ByteSizes.varintSize(elementsSize) + 1;
    }

    @Override
    final void encode(ValueOutput output) throws IOException {
        ValueOutput parentOutput = output;
        // The header goes straight to the original output, and only the elements pass through the
        // buffered one.
        output = output.createBuffered();
        int elementsSize = computeElementsSize();
        // constructed SET tag
        parentOutput.writeByte(49);
        parentOutput.writeLength(elementsSize);
        Enumeration<Asn1Encodable> elements = items.elements();
        while (elements.hasMoreElements()) {
            output.writeObject((Asn1Encodable) elements.nextElement());
        }
    }
}
