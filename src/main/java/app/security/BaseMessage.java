/*
 * A single public text field, null until it is set.
 */
package app.security;

/**
 * A message from the server that carries one text.
 */
public final class BaseMessage {
    public String text;
}
