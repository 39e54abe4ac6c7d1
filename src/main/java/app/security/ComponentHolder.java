/*
 * Holds the nine stores built over the SDK database and serves them through the SessionProvider
 * getters. It is filled once in the constructor and never changed, so every getter returns the
 * same instance on every call. Each getter returns the field of the same name, even where that
 * name differs from the store's type, so callers must go by the getter used, not the type they
 * expect.
 */
package app.security;

/**
 * Holds the stores built over the SDK database and hands them to the sessions.
 */
public final class ComponentHolder implements SessionProvider {
    private final Store credentials;
    private final ReportSink tokens;
    private final OtpParametersStore settings;
    private final ServiceEndpointStore storage;
    private final PreferenceStore transport;
    private final SqlDeviceStore policy;
    private final PinConfigStore state;
    private final ForwardSyncStore clock;
    private final ConfigHashStore logger;

    /**
     * Each argument goes into the field of the same name with no checks. Several parameters are of
     * different store types, so their order matters, and a null store is handed out as null.
     */
    public ComponentHolder(Store credentials, ReportSink tokens, OtpParametersStore settings, ServiceEndpointStore storage, PreferenceStore transport, SqlDeviceStore policy, PinConfigStore state, ForwardSyncStore clock, ConfigHashStore logger) {
        this.credentials = credentials;
        this.tokens = tokens;
        this.settings = settings;
        this.storage = storage;
        this.transport = transport;
        this.policy = policy;
        this.state = state;
        this.clock = clock;
        this.logger = logger;
    }

    @Override
    public final Store getCredentials() {
        return credentials;
    }

    @Override
    public final ForwardSyncStore getClock() {
        return clock;
    }

    @Override
    public final OtpParametersStore getSettings() {
        return settings;
    }

    @Override
    public final PreferenceStore getTransport() {
        return transport;
    }

    @Override
    public final ReportSink getTokens() {
        return tokens;
    }

    @Override
    public final SqlDeviceStore getPolicy() {
        return policy;
    }

    @Override
    public final ServiceEndpointStore getStorage() {
        return storage;
    }

    @Override
    public final ConfigHashStore getLogger() {
        return logger;
    }

    @Override
    public final PinConfigStore getState() {
        return state;
    }
}
