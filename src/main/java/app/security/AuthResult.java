/*
 * A mutable holder whose only field, id, starts null until it is set.
 */
package app.security;

/**
 * Names the auth a server command refers to by its id.
 */
public final class AuthResult {
    public String id;
}
