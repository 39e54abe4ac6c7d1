/*
 * Decides per service id. enableOtp takes no hash.
 */
package app.security;

/**
 * Decides whether OTP is blocked for a service, given the OTP config hash the server sent.
 */
public interface FieldValidator {
    void enableOtp(String serviceId);

    boolean isOtpBlocked(String serviceId, String hash);
}
