/*
 * A subclass of ProbeException that adds no state or constructors of its own.
 */
package app.security;

public final class AuthenticationException extends ProbeException {

}
