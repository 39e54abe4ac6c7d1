package app.security;

/**
 * A notification from the server: its type and text.
 */
public final class Label2 {
    public String type;
    public String text;
}
