/*
 * A checked exception type with no members of its own.
 */
package app.security;

public final class ProtocolException extends Exception {

}
