/*
 * A single boolean query, with no arguments, about the device's biometric enrollment.
 */
package app.security;

/**
 * Tells whether the user can authenticate on this device with an enrolled biometric.
 */
public interface BiometricAvailability {
    boolean hasEnrolledBiometrics();
}
