/*
 * Both reads return the same constant empty string, with no I/O.
 */
package app.security;

/**
 * The token provider used when no push service hands the SDK a token: it has none, so every read
 * gives the empty token, which counts as no token.
 */
public final class FallbackPushProvider implements LegacyTokenProvider {
    @Override
    public final String getToken() {
        return "";
    }

    @Override
    public final String fetchToken() {
        return "";
    }
}
