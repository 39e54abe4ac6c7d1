/*
 * Read-only access to the legacy provider's enabled flag, endpoint, secret and token.
 */
package app.security;

/**
 * The push settings of the legacy provider, when it is enabled.
 */
interface LegacyPushConfigProvider {
    boolean isEnabled();

    String getEndpoint();

    String getSecret();

    String getToken();
}
