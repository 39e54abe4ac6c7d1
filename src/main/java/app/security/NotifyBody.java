/*
 * Mutable holder whose public type and text fields stay null until set.
 */
package app.security;

/**
 * A notification from the server: its type and text.
 */
public final class NotifyBody {
    public String type;
    public String text;
}
