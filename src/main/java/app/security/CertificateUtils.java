/*
 * Static helpers for X.509 certificates. Single and multiple certificates are decoded from bytes
 * through the platform's X.509 CertificateFactory, which accepts DER or PEM. Serial numbers can be
 * gathered from a list, and a CertPath can be validated with PKIX against caller-supplied CA
 * certificates. Parse failures come back as null or an empty list rather than as exceptions.
 * Validation failures escape as unchecked throwables.
 */
package app.security;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class CertificateUtils {

    private static int stepA;
    private static int stepB = 1;

    /**
     * Callers must check for null: a CertificateException is swallowed and null is returned.
     * generateCertificate reads only the first certificate in the bytes.
     */
    public static X509Certificate parseCertificate(byte[] certificate) {
        X509Certificate cert;

        try {
            cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(certificate));
        } catch (CertificateException e) {
            return null;
        }

        int i = stepB;
        int i2 = i + 31;
        stepA = i2 % 128;
        return cert;
    }

    /**
     * The result has one slot per list element, and slot i is filled from certificates.get(i). An
     * empty list gives an empty array, and a null list throws on size().
     */
    public static BigInteger[] getSerialNumbers(List<X509Certificate> certificates) {
        BigInteger[] serialNumbers = new BigInteger[certificates.size()];

        int step = stepA + 29;
        stepB = step % 128;
        int i = 0;
        while (i < certificates.size()) {
            int i2 = stepB + 81;
            stepA = i2 % 128;
            if (i2 % 2 != 0) {
                serialNumbers[i] = (certificates.get(i)).getSerialNumber();
                i += 42;
            } else {
                serialNumbers[i] = (certificates.get(i)).getSerialNumber();
                i++;
            }
        }

        return serialNumbers;
    }

    /**
     * Returns normally only when the chain validates. Any failure, such as a
     * CertPathValidatorException for an untrusted or broken chain, is rethrown as it is through
     * sneakyThrow even though it is checked.
     */
    public static void validateChain(CertPath certPath, Collection<X509Certificate> cacerts) {
        try {
            CertPathValidator certPathValidator;

            int i = stepA + 75;
            stepB = i % 128;
            if (i % 2 != 0) {
                certPathValidator = CertPathValidator.getInstance(CertPathValidator.getDefaultType());
            } else {
                certPathValidator = CertPathValidator.getInstance(CertPathValidator.getDefaultType());
                int i2 = 37 / 0;
            }
            // The validator is obtained before this check, and a null collection then fails with a
            // CertificateException that escapes unchecked.
            if (cacerts == null) {
                throw new CertificateException("Could not load CA's");
            }
            Set<TrustAnchor> trust = new HashSet<>();
            // Each CA certificate becomes its own trust anchor with no name constraints. The Set
            // removes duplicate anchors.
            for (X509Certificate currentCert : cacerts) {
                trust.add(new TrustAnchor(currentCert, null));
            }
            // PKIXParameters rejects an empty anchor set with InvalidAlgorithmParameterException,
            // so an empty cacerts collection fails here.
            PKIXParameters pkixParams = new PKIXParameters(trust);
            // Revocation checking is turned off, so the result depends only on signatures,
            // validity periods and path constraints, not on CRLs or OCSP.
            pkixParams.setRevocationEnabled(false);
            certPathValidator.validate(certPath, pkixParams);

            int i3 = stepB + 91;
            stepA = i3 % 128;
            if (i3 % 2 != 0) {
                int i4 = 44 / 0;
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static List<Certificate> parseCertificates(byte[] cert) {
        int i2 = stepB;
        int i3 = i2 + 101;
        int i4 = i3 % 128;
        stepA = i4;
        if (cert == null) {
            i4 += 81;
            stepB = i4 % 128;
            if (i4 % 2 != 0) {
                return Collections.emptyList();
            }
            Collections.emptyList();
            throw null;
        }

        try {
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            // generateCertificates reads every certificate in the stream, for example a
            // concatenated PEM bundle. They are copied into a new mutable ArrayList in stream
            // order.
            Collection certificatesCollection = certFactory.generateCertificates(new ByteArrayInputStream(cert));
            return new ArrayList(certificatesCollection);
        }
        catch (CertificateException ex) {
            // A parse error discards any certificates already read and returns an empty immutable
            // list. Callers therefore see the same result for bad input and for empty input.
            return Collections.emptyList();
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }
}
