/*
 * Two operations keyed by service id: one drops that service's stored pins, and one returns
 * whether a given encoded hash passes.
 */
package app.security;

/**
 * Checks the certificate pins of a service against the hash the server reported, and forgets the
 * pins stored for a service.
 */
public interface CertificateChecker {
    void clearCertPins(String serviceId);

    boolean verifyCertPin(String serviceId, String encodedHash);
}
