package app.security;

/**
 * The connection of a service, as the connection opener is given it.
 */
interface GatewayConnectionHandler {
}
