/*
 * Identity that answers getId with the scope and getName with the token; both are fixed at
 * construction.
 */
package app.security;

import app.sdk.Identity;

/**
 * A trust token the server issued: the scope it was asked for, and the token.
 */
final class TrustToken implements Identity {
    private final String scope;
    private final String token;

    TrustToken(String scope, String token) {
        this.scope = scope;
        this.token = token;
    }

    @Override
    public String getId() {
        return scope;
    }

    @Override
    public String getName() {
        return token;
    }

    @Override
    public String toString() {
        // Prints only the scope; the token never appears in this text.
        return "TrustToken{scope='" + scope + "'}";
    }
}
