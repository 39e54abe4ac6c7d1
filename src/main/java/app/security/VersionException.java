package app.security;

/**
 * Thrown when a message cannot be built because the server's protocol version is too low for it.
 */
public final class VersionException extends RuntimeException {
}
