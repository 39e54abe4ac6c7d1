/*
 * A single getter returning the root certificates as a list of X509Certificate objects.
 */
package app.security;

import java.security.cert.X509Certificate;
import java.util.List;

/**
 * The trusted root certificates the client checks its server and its own certificates against.
 */
public interface CertificateSupplier {
    List<X509Certificate> getCertificates();
}
