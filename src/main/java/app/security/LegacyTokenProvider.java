package app.security;

/**
 * Source of the device's push token.
 */
public interface LegacyTokenProvider {
    /**
     * The token as known now.
     */
    String getToken();

    /**
     * Fetches the token again and returns it.
     */
    String fetchToken();
}
