/*
 * Maps a service id to the app-facing Service object.
 */
package app.security;

import app.sdk.Service;

/**
 * Finds the service for a service id.
 */
public interface ServiceResolver {

    Service resolve(String serviceId);
}
