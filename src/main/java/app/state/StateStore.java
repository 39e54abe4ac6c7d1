package app.state;

/**
 * The state store in use by the SDK.
 */
public interface StateStore {
}
