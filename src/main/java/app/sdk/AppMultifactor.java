package app.sdk;

/**
 * A request from a service for the app to perform its own multifactor step.
 */
public interface AppMultifactor {
}
