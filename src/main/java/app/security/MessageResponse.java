/*
 * A ConnectionInfo that also carries a text message.
 */
package app.security;

public final class MessageResponse
extends ConnectionInfo {
    public String message;
}
