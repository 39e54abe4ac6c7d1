/*
 * One test: whether a given ConfigHash is accepted.
 */
package app.security;

/**
 * Decides whether a configuration hash, such as the hash of the certificate pins, is accepted.
 */
public interface TrustedCertificateChecker {
    boolean isValidHash(ConfigHash hash);
}
