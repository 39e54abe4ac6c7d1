package app.sdk;

/**
 * The response a request converter gives for a request.
 */
public interface Response {
}
