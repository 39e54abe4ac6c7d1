/*
 * Three yes-or-no checks: two keyed by service id and one that takes a ConfigHash.
 */
package app.security;

/**
 * Checks of a service's stored OTP parameters and of its OTP config hash.
 */
public interface ValidatorContract {
    boolean isMovingFactorValid(String serviceId);

    boolean isExpired(String serviceId);

    boolean checkConfigHash(ConfigHash hash);
}
