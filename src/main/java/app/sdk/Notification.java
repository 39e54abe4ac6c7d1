package app.sdk;

/**
 * A notification a service sends to the app.
 */
public interface Notification {
}
