/*
 * Parses an X.509 certificate from a stream and fixes its name, trust and validation level once,
 * in the constructor. Trust rests on a static list of roots shared by every instance: a
 * certificate built with root true is checked against its own key and added, and any other is
 * trusted only if it is valid now and signed directly by a listed root whose subject matches its
 * issuer. The optional private key serves decrypt and sign, while transform and verify use the
 * certificate's public key.
 */
package app.security;

import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

/**
 * An X.509 certificate as the eSocket protocol checks it: the common name of its subject, whether
 * it chains to a trusted root, and its validation level (2 for a company certificate, marked for
 * server authentication; 1 for a user certificate, marked for client authentication; else 0).
 * A certificate built as a root becomes trusted for all later ones. With its private key, the
 * certificate also decrypts and signs.
 */
public final class ESocketCertificate {
    private static final String SERVER_AUTH = "1.3.6.1.5.5.7.3.1";
    private static final String CLIENT_AUTH = "1.3.6.1.5.5.7.3.2";
    /**
     * Shared by all instances and threads; every access locks it, and contains compares
     * certificates with equals, so adding the same root twice keeps one entry.
     */
    private static final Vector trustedRoots = new Vector();

    private final X509Certificate certificate;
    private final CertHolder privateKey;
    public final String subjectName;
    public final boolean trusted;
    public final int validationLevel;

    public ESocketCertificate(InputStream in) throws GeneralSecurityException {
        this(in, false, null);
    }

    public ESocketCertificate(InputStream in, boolean root) throws GeneralSecurityException {
        this(in, root, null);
    }

    public ESocketCertificate(InputStream in, boolean root, CertHolder privateKey) throws GeneralSecurityException {
        this.certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
        this.privateKey = privateKey;
        this.subjectName = commonName(certificate.getSubjectX500Principal());
        if (root) {
            // A root must at least be validly self-signed before it is trusted.
            certificate.verify(certificate.getPublicKey());
            synchronized (trustedRoots) {
                if (!trustedRoots.contains(certificate)) {
                    trustedRoots.addElement(certificate);
                }
            }
            this.trusted = true;
        } else {
            // Decided once at construction, against the roots known then; roots added later do not
            // change it.
            this.trusted = chainsToRoot(certificate);
        }
        this.validationLevel = levelOf(certificate);
    }

    private static boolean chainsToRoot(X509Certificate certificate) {
        try {
            // Checked against the current time; an expired or not yet valid certificate is
            // untrusted whatever its issuer.
            certificate.checkValidity();
        } catch (GeneralSecurityException e) {
            return false;
        }
        synchronized (trustedRoots) {
            for (int i = 0; i < trustedRoots.size(); i++) {
                X509Certificate root = (X509Certificate) trustedRoots.elementAt(i);
                // Only the direct issuer is looked for, so a certificate is trusted only when a
                // listed root signed it.
                if (!root.getSubjectX500Principal().equals(certificate.getIssuerX500Principal())) {
                    continue;
                }
                try {
                    // Several roots may share a subject name, so a failed signature check only
                    // moves on to the next root.
                    certificate.verify(root.getPublicKey());
                    return true;
                } catch (GeneralSecurityException e) {
                    // try the next root with this name
                }
            }
        }
        return false;
    }

    private static int levelOf(X509Certificate certificate) {
        List<String> usages;
        try {
            usages = certificate.getExtendedKeyUsage();
        } catch (GeneralSecurityException e) {
            return 0;
        }
        if (usages == null) {
            return 0;
        }
        // Server authentication is tested first, so a certificate marked for both gets level 2.
        if (usages.contains(SERVER_AUTH)) {
            return 2;
        }
        if (usages.contains(CLIENT_AUTH)) {
            return 1;
        }
        return 0;
    }

    private static String commonName(X500Principal principal) {
        String name = principal.getName(X500Principal.RFC2253);
        // Takes the first RDN that starts with CN= in RFC 2253 form; without one the name is
        // empty.
        for (String part : name.split(",")) {
            if (part.startsWith("CN=")) {
                return part.substring(3);
            }
        }
        return "";
    }

    public final byte[] getSerialNumberBytes() {
        // BigInteger.toByteArray is two's complement, so serial 128 gives the two bytes 00 80.
        return certificate.getSerialNumber().toByteArray();
    }

    private Key ownPrivateKey() throws GeneralSecurityException {
        if (privateKey == null) {
            throw new GeneralSecurityException("No private key for " + subjectName + ".");
        }
        // Throws GeneralSecurityException instead of returning null when no key was given, so
        // decrypt fails with it.
        return SignatureEngine.toKey(privateKey);
    }

    /**
     * Decrypts a PKCS#1 v1.5 block encrypted to this certificate's key.
     */
    public final byte[] decrypt(byte[] encrypted) throws GeneralSecurityException {
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, ownPrivateKey());
        return rsa.doFinal(encrypted);
    }

    /**
     * With the certificate's public key: encrypts data when encrypt is true, else recovers the
     * block a signature carries.
     */
    public final byte[] transform(boolean encrypt, byte[] data) throws GeneralSecurityException {
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, certificate.getPublicKey());
        return rsa.doFinal(data);
    }

    /**
     * Signs data with the private key over the given digest.
     */
    public final byte[] sign(MacEngine digest, byte[] data) {
        // Unlike decrypt, a missing key here is an unchecked IllegalStateException, since sign
        // declares no checked exception.
        if (privateKey == null) {
            throw new IllegalStateException("No private key for " + subjectName + ".");
        }
        SignatureEngine engine = new SignatureEngine(digest);
        engine.init(true, privateKey);
        engine.update(data, data.length);
        return engine.sign();
    }

    /**
     * Checks a signature made with this certificate's key over data. Without a digest, data is
     * already the digest value the signature holds.
     */
    public final boolean verify(MacEngine digest, byte[] data, byte[] signature) throws GeneralSecurityException {
        byte[] hash = data;
        // Resets first so input left in the digest by an earlier use does not enter the hash.
        if (digest != null) {
            digest.reset();
            digest.update(data, 0, data.length);
            hash = new byte[digest.getMacSize()];
            digest.doFinal(hash);
        }
        // Wraps the hash as DigestInfo and compares it with the recovered block in constant time;
        // a malformed signature makes transform throw instead of this returning false.
        return ArrayUtils.constantTimeEquals(SignatureEngine.digestInfo(hash), transform(false, signature));
    }
}
