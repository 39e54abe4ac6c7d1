/*
 * Gives a session access to nine stores, one per getter, each returning a different store type.
 */
package app.security;

public interface SessionProvider {
    Store getCredentials();

    ForwardSyncStore getClock();

    OtpParametersStore getSettings();

    PreferenceStore getTransport();

    ReportSink getTokens();

    SqlDeviceStore getPolicy();

    ServiceEndpointStore getStorage();

    ConfigHashStore getLogger();

    PinConfigStore getState();
}
