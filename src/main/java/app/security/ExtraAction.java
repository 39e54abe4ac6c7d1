/*
 * Copies the PIN settings out of a SettingsHolder.Config when it is built, so later changes to
 * that config do not reach it. Its answers come from those copies.
 */
package app.security;

/**
 * The app-PIN factor of an auth: whether the server lets the user enrol a PIN, and the lengths a
 * PIN must have.
 */
final class ExtraAction {
    final boolean trySuppressPopup;
    final boolean allowPinEnrolment;
    final boolean pinLocked;
    final int minLength;
    final int maxLength;

    ExtraAction(SettingsHolder.Config config) {
        this.trySuppressPopup = config.trySuppressPopup;
        this.allowPinEnrolment = config.allowPinEnrolment;
        this.pinLocked = config.pinLocked;
        this.minLength = config.minLength;
        this.maxLength = config.maxLength;
    }

    /**
     * True when the server gives the PIN's lengths, so a new PIN may be enrolled; otherwise the PIN
     * must match the one enrolled before.
     */
    boolean isConfigured() {
        // Example: with enrolment allowed but maxLength 0, this still gives false.
        return allowPinEnrolment && maxLength > 0;
    }

    /**
     * PINs are digits only.
     */
    boolean isAlphanumeric() {
        // A constant, independent of the config.
        return false;
    }
}
