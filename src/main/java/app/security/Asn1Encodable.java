/*
 * Contract for values that can turn themselves into an ASN.1 object.
 */
package app.security;

public interface Asn1Encodable {

    Asn1Object toAsn1Primitive();
}
