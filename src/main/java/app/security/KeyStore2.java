package app.security;

/**
 * Finds the connection of a service by its id.
 */
interface KeyStore2 {
    AdapterConfig getSession(String serviceId);
}
