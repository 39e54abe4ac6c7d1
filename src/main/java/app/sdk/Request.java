package app.sdk;

/**
 * A request of the SDK, as a request converter takes it.
 */
public interface Request {
}
