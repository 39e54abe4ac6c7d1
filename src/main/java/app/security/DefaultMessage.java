package app.security;

/**
 * Thrown when a store holds no record under the requested id, or an enumeration of its records is
 * exhausted.
 */
public final class DefaultMessage extends ProbeException {
}
