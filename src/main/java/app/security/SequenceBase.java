/*
 * Base for ordered ASN.1 sequences backed by a Vector of encodable elements. getInstance converts
 * null, sequences, wrapped encodables and encoded bytes into a sequence. Equality compares
 * elements pairwise through their primitive forms. toCanonical and toDLObject both return a
 * DerSequence over this same element Vector.
 */
package app.security;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public abstract class SequenceBase extends Asn1Object {

    /**
     * This Vector is shared, not copied, with the DerSequence objects returned by toCanonical and
     * toDLObject, so changes here show up in them.
     */
    protected Vector elements = new Vector();

    protected SequenceBase() {}

    /**
     * Copies the element references into this sequence's own Vector, so later additions to v are
     * not seen here.
     */
    protected SequenceBase(EncodableVector v) {
        for (int i = 0; i != v.elements.size(); i++) {
            elements.addElement(v.elements.elementAt(i));
        }
    }

    protected SequenceBase(Asn1Encodable[] array) {
        for (int i = 0; i != array.length; i++) {
            elements.addElement(array[i]);
        }
    }

    public static SequenceBase getInstance(Object obj) {
        // null is returned as null rather than rejected.
        if (obj == null || obj instanceof SequenceBase) {
            return (SequenceBase) obj;
        } else if (obj instanceof ExtendedEncodable) {
            return getInstance(((ExtendedEncodable) obj).toAsn1Primitive());
        } else if (obj instanceof byte[]) {
            // Raw bytes are parsed first, and a parse error becomes an IllegalArgumentException
            // carrying its message.
            try {
                return getInstance(Asn1Object.fromByteArray((byte[]) obj));
            } catch (IOException e) {
                throw new IllegalArgumentException(
                        "failed to construct sequence from byte[]: "
                                + e.getMessage());
            }
        } else if (obj instanceof Asn1Encodable) {
            Asn1Object primitive = ((Asn1Encodable) obj).toAsn1Primitive();

            if (primitive instanceof SequenceBase) {
                return (SequenceBase) primitive;
            }
        }

        // Reached for unknown types and for encodables whose primitive form is not a sequence.
        throw new IllegalArgumentException("unknown object in getInstance: "
                + obj.getClass().getName());
    }

    @Override
    Asn1Object toCanonical() {
        DerSequence seq = new DerSequence();
        seq.elements = elements;
        return seq;
    }

    @Override
    final boolean isConstructed() {
        return true;
    }

    @Override
    public int hashCode() {
        Enumeration e = this.getObjects();
        // Starts from the size, then for each element multiplies by 17 and XORs in the element's
        // hash. For example, one element with hash 3 gives (1 * 17) ^ 3 = 18.
        int hashCode = size();
        while (e.hasMoreElements()) {
            hashCode *= 17;
            hashCode ^= ((Asn1Encodable) e.nextElement()).hashCode();
        }
        return hashCode;
    }

    @Override
    final boolean asn1Equals(Asn1Object obj) {
        if (!(obj instanceof SequenceBase)) {
            return false;
        } else {
            SequenceBase other = (SequenceBase) obj;
            // Sizes are compared first, so the loop can advance both enumerations together without
            // either running out.
            if (this.size() != other.size()) {
                return false;
            } else {
                Enumeration con = this.getObjects();
                Enumeration othObjects = other.getObjects();
                while (con.hasMoreElements()) {
                    Asn1Encodable con1 = (Asn1Encodable) con.nextElement();
                    Asn1Encodable othUnit = (Asn1Encodable) othObjects.nextElement();
                    Asn1Object con2 = con1.toAsn1Primitive();
                    Asn1Object othIdentifier = othUnit.toAsn1Primitive();
                    // Identical primitives are accepted without calling equals.
                    if (con2 != othIdentifier && !con2.equals(othIdentifier))
                        return false;
                }
                return true;
            }
        }
    }

    @Override
    Asn1Object toDLObject() {
        DerSequence seq = new DerSequence();
        seq.elements = elements;
        return seq;
    }

    public Asn1Encodable getObjectAt(int index) {
        return (Asn1Encodable) elements.elementAt(index);
    }

    public Enumeration getObjects() {
        return elements.elements();
    }

    public int size() {
        return elements.size();
    }

    @Override
    public String toString() {
        return elements.toString();
    }
}
