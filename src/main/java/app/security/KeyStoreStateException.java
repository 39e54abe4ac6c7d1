/*
 * A ProbeException subtype that only carries a reason message.
 */
package app.security;

public final class KeyStoreStateException extends ProbeException {
    public KeyStoreStateException(String reason) {
        super(reason);
    }
}
