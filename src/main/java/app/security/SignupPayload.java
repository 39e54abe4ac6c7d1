package app.security;

/**
 * What a signup sends: the signup code and, from protocol 1.5, an optional credential.
 */
public final class SignupPayload {
    public String code;
    public String credential;
}
