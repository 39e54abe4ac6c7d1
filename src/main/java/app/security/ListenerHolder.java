/*
 * Declares an on/off check plus a getter and setter for a fingerprint policy.
 */
package app.security;

import app.sdk.FingerprintConfig;

public interface ListenerHolder {
    boolean isEnabled();

    void setListener(FingerprintConfig.FingerprintPolicy fingerprintPolicy);

    FingerprintConfig.FingerprintPolicy getListener();
}
