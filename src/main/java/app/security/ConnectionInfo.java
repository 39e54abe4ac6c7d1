package app.security;

/**
 * What the server says of a connection; a response that carries a text message extends it.
 */
public class ConnectionInfo {
}
