/*
 * Immutable pair of a stored AuthFlow credential and its used flag; marking it used takes a new
 * instance.
 */
package app.security;

/**
 * A credential a step stored, and whether it has been used.
 */
final class PendingCredential {
    final AuthFlow.Credential credential;
    final boolean used;

    PendingCredential(AuthFlow.Credential credential, boolean used) {
        this.credential = credential;
        this.used = used;
    }
}
