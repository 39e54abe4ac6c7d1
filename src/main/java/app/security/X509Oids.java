/*
 * Holds shared object identifiers for X.509 name attributes, digest and signature algorithms, and
 * PKIX access methods, each as a ResourcePath built from its dotted string.
 */
package app.security;

public interface X509Oids {
    public static final ResourcePath commonName = new ResourcePath("2.5.4.3");
    public static final ResourcePath countryName = new ResourcePath("2.5.4.6");
    public static final ResourcePath localityName = new ResourcePath("2.5.4.7");
    public static final ResourcePath stateOrProvinceName = new ResourcePath("2.5.4.8");
    public static final ResourcePath organizationName = new ResourcePath("2.5.4.10");
    public static final ResourcePath organizationalUnitName = new ResourcePath("2.5.4.11");
    public static final ResourcePath telephoneNumber = new ResourcePath("2.5.4.20");
    public static final ResourcePath nameAttribute = new ResourcePath("2.5.4.41");
    public static final ResourcePath sha1Oid = new ResourcePath("1.3.14.3.2.26");
    public static final ResourcePath ripemd160Oid = new ResourcePath("1.3.36.3.2.1");
    public static final ResourcePath ripemd160WithRsaOid = new ResourcePath("1.3.36.3.3.1.2");
    public static final ResourcePath rsaEncryptionOid = new ResourcePath("2.5.8.1.1");
    public static final ResourcePath pkixOid = new ResourcePath("1.3.6.1.5.5.7");
    /**
     * Derived identifiers are built by appending to the string form of another constant, so they
     * depend on ResourcePath's toString giving the dotted value: pkixOid plus ".1" gives
     * 1.3.6.1.5.5.7.1.
     */
    public static final ResourcePath pkixOne = new ResourcePath(pkixOid + ".1");
    public static final ResourcePath extensionOid = new ResourcePath("2.5.29");
    public static final ResourcePath pkixAccessDescriptor = new ResourcePath(pkixOid + ".48");
    /**
     * This is built from pkixAccessDescriptor, so it must be declared after it; a forward
     * reference by simple name would not compile.
     */
    public static final ResourcePath caIssuersAccessMethod = new ResourcePath(pkixAccessDescriptor + ".2");
    public static final ResourcePath ocspAccessMethod = new ResourcePath(pkixAccessDescriptor + ".1");
    /**
     * The aliases are the same objects, not copies, so they compare equal even by reference.
     */
    public static final ResourcePath ocspAccessMethodAlias = ocspAccessMethod;
    public static final ResourcePath caIssuersAccessMethodAlias = caIssuersAccessMethod;
}
