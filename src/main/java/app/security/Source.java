/*
 * Holds a single auth id, set once by the package-private constructor and read through the final
 * field.
 */
package app.security;

/**
 * An auth to fetch from its service's server, by its id.
 */
final class Source {
    final String authId;

    Source(String authId) {
        this.authId = authId;
    }
}
