package app.security;

import java.util.Vector;

/**
 * Builds the message vector a request step sends, for the protocol version the service's server
 * speaks (recorded under the service's key). A message the server's version cannot take throws
 * VersionException.
 */
final class Resolver {
    private final AdapterConfig context;

    Resolver(AdapterConfig context) {
        this.context = context;
    }

    private Version version() {
        return new Version(context.codec.get(context.endpoint.key));
    }

    Vector resolve(SignupPayload request) {
        return SignupMessage.buildSignupRequest(version(), request);
    }

    Vector resolve(ValueSet pins) {
        return CertPinsHandler.buildPinRequest(version(), pins);
    }

    Vector resolve(ForwardSyncDto forwardSync) {
        return ForwardSyncMessage.buildForwardSync(version(), forwardSync);
    }

    Vector loadExtensions(Extensions extensions) {
        return CertFingerprintHandler.buildFingerprintMessage(version(), extensions);
    }

    /**
     * The trust-token request for a scope. Its message body is written nowhere in the code.
     */
    Vector resolve(String scope) {
        throw new UnsupportedOperationException("trust_token request: message format unknown");
    }

    /**
     * The t_data request for a payload. Its message body is written nowhere in the code.
     */
    Vector resolve(ServiceInfo request) {
        throw new UnsupportedOperationException("t_data request: message format unknown");
    }

    /**
     * The endpoint lookup for a service key on the manager's connection. Its message is written
     * nowhere in the code.
     */
    static Vector loadCacheEntry(StoredEntry entry) {
        throw new UnsupportedOperationException("endpoint lookup: message format unknown");
    }
}
