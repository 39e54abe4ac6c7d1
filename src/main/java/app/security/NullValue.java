/*
 * ASN.1 NULL base: every instance hashes to -1, equals any other NullValue and prints as "NULL".
 */
package app.security;

public abstract class NullValue extends Asn1Object {
    @Override
    public int hashCode() {
        return -1;
    }

    @Override
    final boolean asn1Equals(Asn1Object asn1Object) {
        if (asn1Object instanceof NullValue) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return "NULL";
    }
}
