/*
 * One process-wide instance is created when the class loads. The policy field is volatile, so a
 * policy set on one thread is seen by later reads on other threads.
 */
package app.security;

import app.sdk.FingerprintConfig;

/**
 * The one fingerprint configuration of the SDK. The policy starts as the default policy until the
 * app sets another.
 */
public final class FingerprintSettings implements FingerprintConfig {
    private static final FingerprintSettings instance = new FingerprintSettings();
    private volatile FingerprintPolicy policy = FingerprintConfig.defaultPolicy;

    private FingerprintSettings() {
    }

    public static FingerprintSettings getInstance() {
        return instance;
    }

    @Override
    public final void setFingerprintPolicy(FingerprintPolicy policy) {
        // Accepts any value, null included, without checks.
        this.policy = policy;
    }

    @Override
    public final FingerprintPolicy getPolicy() {
        return policy;
    }
}
