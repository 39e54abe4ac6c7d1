package app.security;

/**
 * A ProbeException subtype that adds no fields or behaviour of its own.
 */
public final class FallbackResult extends ProbeException {}
