package app.security;

/**
 * The value CommandHandler.setPayload receives. No code in the tree builds or reads one yet.
 */
public final class ErrorEvent {
}
