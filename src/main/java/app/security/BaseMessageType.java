/*
 * Holds a port, host and path as public mutable fields for subclasses.
 */
package app.security;

public abstract class BaseMessageType {
    public int port;

    public String host;

    public String path;

}
