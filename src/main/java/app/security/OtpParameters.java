/*
 * Wraps a service's stored OTP parameters as the OtpResult handed to the app.
 */
package app.security;

import app.sdk.OtpResult;

/**
 * The OTP parameters the server sent for a service.
 */
final class OtpParameters implements OtpResult {
    final StoredOtpParameters parameters;

    OtpParameters(StoredOtpParameters parameters) {
        this.parameters = parameters;
    }

    @Override
    public String toString() {
        // Shows only the label and the length bounds, keeping the secret and the moving factor out
        // of the text.
        return "Otp{label='" + parameters.label + "', minLength=" + parameters.minLength + ", maxLength=" + parameters.maxLength + "}";
    }
}
