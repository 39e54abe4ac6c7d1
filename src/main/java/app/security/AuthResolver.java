/*
 * A single-method interface, so a lambda can serve as the resolver.
 */
package app.security;

import app.sdk.AuthMode;
import app.sdk.Message;

/**
 * Decides the mode an auth message is handled in.
 */
public interface AuthResolver {
    AuthMode resolveMode(Message auth);
}
