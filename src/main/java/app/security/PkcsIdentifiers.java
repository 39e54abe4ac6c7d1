/*
 * Holds object identifier paths as shared constants: a few base arcs are built from dotted
 * literals and most others are derived by passing a suffix to resolve on an arc. As interface
 * fields they are implicitly public, static and final. Because ResourcePath values are not
 * compile-time constants, the first read of any field initializes the interface and constructs
 * every path in declaration order.
 */
package app.security;

public interface PkcsIdentifiers {
    /**
     * Base for the next fourteen constants, each of which passes a single suffix from 1 to 14 to
     * resolve on this arc.
     */
    ResourcePath pkcs1Arc = new ResourcePath("1.2.840.113549.1.1");
    /**
     * Each arc must be declared above the constants resolved from it, since Java rejects a
     * simple-name forward reference in a field initializer.
     */
    ResourcePath rsaEncryption = pkcs1Arc.resolve("1");
    ResourcePath md2WithRsa = pkcs1Arc.resolve("2");
    ResourcePath md4WithRsa = pkcs1Arc.resolve("3");
    ResourcePath md5WithRsa = pkcs1Arc.resolve("4");
    ResourcePath sha1WithRsa = pkcs1Arc.resolve("5");
    ResourcePath sha256WithRsa = pkcs1Arc.resolve("6");
    ResourcePath sha384WithRsa = pkcs1Arc.resolve("7");
    ResourcePath sha512WithRsa = pkcs1Arc.resolve("8");
    ResourcePath sha224WithRsa = pkcs1Arc.resolve("9");
    ResourcePath rsaesOaep = pkcs1Arc.resolve("10");
    ResourcePath mgf1 = pkcs1Arc.resolve("11");
    ResourcePath pSpecified = pkcs1Arc.resolve("12");
    ResourcePath rsassaPss = pkcs1Arc.resolve("13");
    ResourcePath sha1ForPss = pkcs1Arc.resolve("14");
    /**
     * Only one constant derives from this arc, with suffix 1.
     */
    ResourcePath pkcs3Arc = new ResourcePath("1.2.840.113549.1.3");
    ResourcePath dhKeyAgreement = pkcs3Arc.resolve("1");
    /**
     * Declaration order differs from suffix order below: pbeWithMd5AndDes uses 4 before
     * pbeWithSha1AndDes uses 3, and pbeWithSha1And3Des uses 12 after pbeWithSha1AndRc4 uses 13.
     */
    ResourcePath pkcs5Arc = new ResourcePath("1.2.840.113549.1.5");
    ResourcePath pbeWithMd2AndDes = pkcs5Arc.resolve("1");
    ResourcePath pbeWithMd5AndDes = pkcs5Arc.resolve("4");
    ResourcePath pbeWithSha1AndDes = pkcs5Arc.resolve("3");
    ResourcePath pbeWithMd2AndRc2 = pkcs5Arc.resolve("6");
    ResourcePath pbeWithSha1AndRc2 = pkcs5Arc.resolve("10");
    ResourcePath pbeWithMd5AndRc2 = pkcs5Arc.resolve("11");
    ResourcePath pbeWithSha1AndRc4 = pkcs5Arc.resolve("13");
    ResourcePath pbeWithSha1And3Des = pkcs5Arc.resolve("12");
    /**
     * A separate literal that shares no object with pkcs3Arc; only desEdeCbc and rc2Cbc derive
     * from it.
     */
    ResourcePath pkcs3EncryptionArc = new ResourcePath("1.2.840.113549.3");
    ResourcePath desEdeCbc = pkcs3EncryptionArc.resolve("7");
    ResourcePath rc2Cbc = pkcs3EncryptionArc.resolve("2");
    /**
     * Parent for eight constants, including pkcs9Arc at suffix 11; pkcs9Arc is a different object
     * from the pkcs9Root literal declared further down, and nothing in this interface resolves
     * from pkcs9Arc.
     */
    ResourcePath pkcs7Arc = new ResourcePath("1.2.840.113549.2");
    ResourcePath signedData = pkcs7Arc.resolve("2");
    ResourcePath envelopedData = pkcs7Arc.resolve("4");
    ResourcePath signedAndEnvelopedData = pkcs7Arc.resolve("5");
    ResourcePath digestedData = pkcs7Arc.resolve("7");
    ResourcePath encryptedData = pkcs7Arc.resolve("8");
    ResourcePath authenticatedData = pkcs7Arc.resolve("9");
    ResourcePath compressedData = pkcs7Arc.resolve("10");
    ResourcePath pkcs9Arc = pkcs7Arc.resolve("11");
    /**
     * These six paths are full literals differing only in their last component, 1 through 6,
     * rather than being resolved from a shared parent field.
     */
    ResourcePath pkcs7DataArc = new ResourcePath("1.2.840.113549.1.7.1");
    ResourcePath pkcs7SignedArc = new ResourcePath("1.2.840.113549.1.7.2");
    ResourcePath pkcs7EnvelopedArc = new ResourcePath("1.2.840.113549.1.7.3");
    ResourcePath pkcs7SignedEnvelopedArc = new ResourcePath("1.2.840.113549.1.7.4");
    ResourcePath pkcs7DigestedArc = new ResourcePath("1.2.840.113549.1.7.5");
    ResourcePath pkcs7EncryptedArc = new ResourcePath("1.2.840.113549.1.7.6");
    /**
     * Root for the attribute constants below, including two-part suffixes such as 16.3.9 and 15.1
     * that are passed to resolve in a single call.
     */
    ResourcePath pkcs9Root = new ResourcePath("1.2.840.113549.1.9");
    ResourcePath emailAddress = pkcs9Root.resolve("1");
    ResourcePath unstructuredName = pkcs9Root.resolve("2");
    ResourcePath contentType = pkcs9Root.resolve("3");
    ResourcePath messageDigest = pkcs9Root.resolve("4");
    ResourcePath signingTime = pkcs9Root.resolve("5");
    ResourcePath counterSignature = pkcs9Root.resolve("6");
    ResourcePath challengePassword = pkcs9Root.resolve("7");
    ResourcePath unstructuredAddress = pkcs9Root.resolve("8");
    ResourcePath extendedCertificateAttributes = pkcs9Root.resolve("9");
    ResourcePath signingDescription = pkcs9Root.resolve("13");
    ResourcePath extensionRequest = pkcs9Root.resolve("14");
    ResourcePath smimeCapabilities = pkcs9Root.resolve("15");
    ResourcePath friendlyName = pkcs9Root.resolve("20");
    ResourcePath localKeyId = pkcs9Root.resolve("21");
    /**
     * Passes the two-part suffix 22.1 in one call, while x509CertType reaches the suffix chain 22
     * then 1 through certTypesRoot, so the two come from different resolve calls.
     */
    ResourcePath certTypesArc = pkcs9Root.resolve("22.1");
    /**
     * Declared after certTypesArc but must stay above x509CertType and sdsiCertType, which resolve
     * from it.
     */
    ResourcePath certTypesRoot = pkcs9Root.resolve("22");
    ResourcePath x509CertType = certTypesRoot.resolve("1");
    ResourcePath sdsiCertType = certTypesRoot.resolve("2");
    /**
     * Unlike the certTypes pair, this single arc serves directly as the parent of x509CrlType.
     */
    ResourcePath crlTypesArc = pkcs9Root.resolve("23");
    ResourcePath x509CrlType = crlTypesArc.resolve("1");
    ResourcePath signingTimeAttrValue = pkcs9Root.resolve("16.3.9");
    ResourcePath pkcs9ContentTypeValue = pkcs9Root.resolve("15.1");
    ResourcePath pkcs9MessageDigestValue = pkcs9Root.resolve("15.2");
    ResourcePath pkcs9CounterSignatureValue = pkcs9Root.resolve("15.3");
    /**
     * Literal base for five constants with suffixes 2, 4, 9, 23 and 31.
     */
    ResourcePath smimeArc = new ResourcePath("1.2.840.113549.1.9.16.1");
    ResourcePath smimeCapabilitiesArc = smimeArc.resolve("2");
    ResourcePath smimeCertAlgArc = smimeArc.resolve("4");
    ResourcePath smimeAlgArc = smimeArc.resolve("9");
    ResourcePath smimeCertKeyArc = smimeArc.resolve("23");
    ResourcePath smimeSigningArc = smimeArc.resolve("31");
    /**
     * Base for six constants with consecutive suffixes 1 through 6.
     */
    ResourcePath smimeAttrArc = new ResourcePath("1.2.840.113549.1.9.16.6");
    ResourcePath smimeKeyArc = smimeAttrArc.resolve("1");
    ResourcePath smimeCertArc = smimeAttrArc.resolve("2");
    ResourcePath smimeSigArc = smimeAttrArc.resolve("3");
    ResourcePath smimeEncArc = smimeAttrArc.resolve("4");
    ResourcePath smimeRecipientArc = smimeAttrArc.resolve("5");
    ResourcePath smimeMsgArc = smimeAttrArc.resolve("6");
    /**
     * Suffixes on this arc are neither contiguous nor ordered: rc4Alg uses 7 after aesCcmAlg uses
     * 47, and 2, 3, 6, 8, 9 and 13 are not used in this interface.
     */
    ResourcePath smimeAlgRoot = new ResourcePath("1.2.840.113549.1.9.16.2");
    ResourcePath desCbcAlg = smimeAlgRoot.resolve("1");
    ResourcePath desEdeAlg = smimeAlgRoot.resolve("4");
    ResourcePath rc2Alg = smimeAlgRoot.resolve("5");
    ResourcePath aesAlg = smimeAlgRoot.resolve("10");
    ResourcePath aesCbcAlg = smimeAlgRoot.resolve("11");
    ResourcePath aesGcmAlg = smimeAlgRoot.resolve("12");
    ResourcePath aesCcmAlg = smimeAlgRoot.resolve("47");
    ResourcePath rc4Alg = smimeAlgRoot.resolve("7");
    ResourcePath sha256Alg = smimeAlgRoot.resolve("14");
    ResourcePath sha224Alg = smimeAlgRoot.resolve("15");
    ResourcePath sha384Alg = smimeAlgRoot.resolve("16");
    ResourcePath sha512Alg = smimeAlgRoot.resolve("17");
    ResourcePath ecdsaAlg = smimeAlgRoot.resolve("18");
    ResourcePath dsaAlg = smimeAlgRoot.resolve("19");
    ResourcePath dhAlg = smimeAlgRoot.resolve("20");
    ResourcePath rsaAlg = smimeAlgRoot.resolve("21");
    ResourcePath mgfAlg = smimeAlgRoot.resolve("22");
    ResourcePath pssAlg = smimeAlgRoot.resolve("23");
    ResourcePath oaepAlg = smimeAlgRoot.resolve("24");
    ResourcePath pSpecAlg = smimeAlgRoot.resolve("25");
    ResourcePath sha1Alg = smimeAlgRoot.resolve("26");
    ResourcePath ecAlg = smimeAlgRoot.resolve("27");
    /**
     * These four aliases copy the reference, so each holds the very same object as its Alg field
     * and == between them is true; there is no sha384Digest alias.
     */
    ResourcePath sha224Digest = sha224Alg;
    ResourcePath sha256Digest = sha256Alg;
    ResourcePath sha512Digest = sha512Alg;
    ResourcePath sha1Digest = sha1Alg;
    /**
     * Two full literals, not derived from smimeArc or any other field here.
     */
    ResourcePath compressionArc = new ResourcePath("1.2.840.113549.1.9.16.5.1");
    ResourcePath zlibCompression = new ResourcePath("1.2.840.113549.1.9.16.5.2");
    /**
     * Parent of two sub-arcs: pkcs12PbeArc at the two-part suffix 10.1 and pkcs12BagArc at suffix
     * 1.
     */
    ResourcePath pkcs12Arc = new ResourcePath("1.2.840.113549.1.12");
    ResourcePath pkcs12PbeArc = pkcs12Arc.resolve("10.1");
    /**
     * Suffixes 1 to 6 follow declaration order on pkcs12PbeArc.
     */
    ResourcePath pbeSha1Rc4128 = pkcs12PbeArc.resolve("1");
    ResourcePath pbeSha1Rc440 = pkcs12PbeArc.resolve("2");
    ResourcePath pbeSha1TripleDes = pkcs12PbeArc.resolve("3");
    ResourcePath pbeSha1Rc2128 = pkcs12PbeArc.resolve("4");
    ResourcePath pbeSha1Rc240 = pkcs12PbeArc.resolve("5");
    ResourcePath pbeSha1Des = pkcs12PbeArc.resolve("6");
    ResourcePath pkcs12BagArc = pkcs12Arc.resolve("1");
    ResourcePath keyBag = pkcs12BagArc.resolve("1");
    ResourcePath pkcs8ShroudedKeyBag = pkcs12BagArc.resolve("2");
    ResourcePath certBag = pkcs12BagArc.resolve("3");
    ResourcePath crlBag = pkcs12BagArc.resolve("4");
    ResourcePath secretBag = pkcs12BagArc.resolve("5");
    /**
     * safeContentsBag and safeContentsBagAlias both resolve suffix 6 on pkcs12BagArc but through
     * two calls, so whether they compare equal depends on ResourcePath, unlike the Digest aliases
     * that share one reference.
     */
    ResourcePath safeContentsBag = pkcs12BagArc.resolve("6");
    ResourcePath safeContentsBagAlias = pkcs12BagArc.resolve("6");
    /**
     * Two full literals differing only in the last component, 6 and 7, so unlike
     * safeContentsBagAlias this Alias does not repeat its partner's path.
     */
    ResourcePath pkcs9AttrBag = new ResourcePath("1.2.840.113549.1.9.16.3.6");
    ResourcePath pkcs9AttrBagAlias = new ResourcePath("1.2.840.113549.1.9.16.3.7");
}
