/*
 * Holds SET elements in a Vector and gives them order-sensitive hashing and equality. The
 * constructors copy element references from an EncodableVector, a single item or an array.
 * hashCode and asn1Equals both go through each item's toAsn1Primitive, so the same items in a
 * different order do not compare equal.
 */
package app.security;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Base of the SET values; the items keep the order they were given in.
 */
public abstract class AsnVector extends Asn1Object {

    Vector items = new Vector();

    AsnVector() {
    }

    AsnVector(EncodableVector vector) {
        for (int i = 0; i != vector.elements.size(); i++) {
            this.items.addElement(vector.elements.elementAt(i));
        }
    }

    AsnVector(Asn1Encodable item) {
        this.items.addElement(item);
    }

    AsnVector(Asn1Encodable[] items) {
        for (int i = 0; i != items.length; i++) {
            this.items.addElement(items[i]);
        }
    }

    @Override
    final boolean isConstructed() {
        return true;
    }

    @Override
    public int hashCode() {
        int hashCode = this.items.size();
        for (Enumeration e = this.items.elements(); e.hasMoreElements();) {
            // Multiplication binds before XOR: a single item whose primitive hashes to 5 gives 1 *
            // 17 ^ 5 = 20.
            hashCode = hashCode * 17 ^ ((Asn1Encodable) e.nextElement()).toAsn1Primitive().hashCode();
        }
        return hashCode;
    }

    @Override
    final boolean asn1Equals(Asn1Object o) {
        if (!(o instanceof AsnVector)) {
            return false;
        }
        AsnVector other = (AsnVector) o;
        if (this.items.size() != other.items.size()) {
            return false;
        }
        for (int i = 0; i != this.items.size(); i++) {
            Asn1Object mine = ((Asn1Encodable) this.items.elementAt(i)).toAsn1Primitive();
            Asn1Object theirs = ((Asn1Encodable) other.items.elementAt(i)).toAsn1Primitive();
            // Identity is checked first, so equals is skipped when both sides are the same object.
            if (mine != theirs && !mine.equals(theirs)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        return this.items.toString();
    }
}
