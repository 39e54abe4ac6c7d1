/*
 * Maps a service id to its AdapterConfig; SessionHandler hands it to every Auth it creates.
 */
package app.security;

/**
 * Finds the connection of a service by its id.
 */
interface ServiceConnectionLookup {
    AdapterConfig getSession(String serviceId);
}
