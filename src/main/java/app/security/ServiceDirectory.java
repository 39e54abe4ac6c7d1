/*
 * Plain holder filled from the server's pin message and passed to the pin store by
 * SessionHandler.setCredentials.
 */
package app.security;

import java.util.List;

/**
 * A certificate-pin update: pins to add as id/certificate pairs, and ids of pins to remove.
 * A list the update does not carry stays null.
 */
public final class ServiceDirectory {
    public List<KeyValuePair> entries;
    public List<String> names;
}
