/*
 * Pairs the PIN store with one auth so that enrolledLength can look up that auth's service.
 */
package app.security;

/**
 * The app-PIN state an auth answer works with: where the service's PIN code is kept, and the auth.
 */
final class SessionContext {
    final PinConfigStore state;
    final Auth auth;

    SessionContext(PinConfigStore state, Auth auth) {
        this.state = state;
        this.auth = auth;
    }

    /**
     * The length of the PIN enrolled for the auth's service, or 0 when none is.
     */
    int enrolledLength() {
        // The store is keyed by the auth's tag; a stored code "1234" gives 4.
        ManagedConfig code = state.load(auth.getTag());
        return code == null ? 0 : code.value.length();
    }
}
