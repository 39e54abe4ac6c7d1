/*
 * Combines Asn1Encodable and Connector into one type and adds no members of its own.
 */
package app.security;

public interface ExtendedEncodable extends Asn1Encodable, Connector {
}
