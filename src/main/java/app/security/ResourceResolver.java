/*
 * Contract for looking up resource paths by name, resolving them to ASN.1 values, and querying or
 * comparing certificate parsers.
 */
package app.security;

public interface ResourceResolver {
    ResourcePath lookup(String str);

    Asn1Encodable resolve(ResourcePath resourcePath, String str);

    String describe(CertParser certParser);

    AuthPair[] findEntries(String str);

    int indexOf(CertParser certParser);

    boolean isSameAs(CertParser certParser, CertParser certParser2);
}
