package app.security;

/**
 * Marker for anything handed to a cipher, digest or key generator at init: raw key bytes, a key
 * with an IV, RSA key values and the like.
 */
public interface KeyParameter {
}
