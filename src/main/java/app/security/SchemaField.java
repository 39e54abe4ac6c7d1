/*
 * Builds a type-and-value attribute and converts between it and its two-element DER sequence. from
 * reads element 0 as the type and element 1 as the value, the same order toAsn1Primitive writes.
 */
package app.security;

/**
 * One attribute of a distinguished name: its type and its value, encoded as
 * SEQUENCE { type, value }.
 */
public final class SchemaField extends EncodableObject {
    final ResourcePath oid;
    final Asn1Encodable value;

    public SchemaField(ResourcePath oid, Asn1Encodable value) {
        this.oid = oid;
        this.value = value;
    }

    /**
     * Takes a SchemaField as it is; anything else is read as the two-element sequence.
     */
    static SchemaField from(Object obj) {
        if (obj == null || obj instanceof SchemaField) {
            // A null argument passes through as null.
            return (SchemaField) obj;
        }
        SequenceBase seq = SequenceBase.getInstance(obj);
        // Element 0 must already be a ResourcePath, or the cast throws ClassCastException.
        return new SchemaField((ResourcePath) seq.getObjectAt(0), seq.getObjectAt(1));
    }

    @Override
    public final Asn1Object toAsn1Primitive() {
        EncodableVector v = new EncodableVector();
        v.elements.addElement(this.oid);
        v.elements.addElement(this.value);
        return new DerSequence(v);
    }
}
