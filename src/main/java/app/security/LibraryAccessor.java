/*
 * Supplies the answering library's name and version as plain strings.
 */
package app.security;

/**
 * The name and version of the library that answers an auth, reported with a fingerprint answer.
 */
interface LibraryAccessor {
    String getName();

    String getVersion();
}
