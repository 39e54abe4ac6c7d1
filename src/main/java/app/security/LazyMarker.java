package app.security;

/**
 * Marks CHOICE values. A tagged object holding one is always tagged explicitly, since an implicit
 * tag would hide which alternative it is.
 */
public interface LazyMarker {
}
