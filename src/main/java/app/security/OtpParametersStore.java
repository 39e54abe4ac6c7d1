/*
 * Keeps StoredOtpParameters per service id, and hands out an OtpStore for a single service.
 */
package app.security;

/**
 * Store of the OTP parameters of each service, keyed by service id.
 */
public interface OtpParametersStore {
    /**
     * Returns the stored parameters, or an empty record when none are stored.
     */
    StoredOtpParameters getConfig(String serviceId);

    void saveEntry(String serviceId, StoredOtpParameters params);

    void removeByKey(String serviceId);

    OtpStore entryStream(String serviceId);
}
