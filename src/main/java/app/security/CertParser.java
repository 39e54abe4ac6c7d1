/*
 * Holds a name's parts for ASN.1 encoding; toAsn1Primitive uses only the sections, never the
 * style.
 */
package app.security;

/**
 * A distinguished name: its relative names in order, with the resolver that names their
 * attributes. Encoded as a SEQUENCE of the relative names' SETs.
 */
public final class CertParser extends EncodableObject implements LazyMarker {
    final ResourceResolver style;
    final AuthPair[] sections;

    public CertParser(ResourceResolver style, AuthPair[] sections) {
        this.style = style;
        this.sections = sections;
    }

    @Override
    public final Asn1Object toAsn1Primitive() {
        EncodableVector v = new EncodableVector();
        // Sections go into the vector in array order, and an empty array yields an empty sequence.
        for (int i = 0; i != this.sections.length; i++) {
            v.elements.addElement(this.sections[i]);
        }
        return new DerSequence(v);
    }
}
