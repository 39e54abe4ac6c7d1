/*
 * Immutable pair of the auth id and the challenge string that the app's own factor answers.
 */
package app.security;

/**
 * The app-multifactor factor of an auth: the challenge the app's own factor answers.
 */
final class LinkPrompt {
    final String authId;
    final String challenge;

    LinkPrompt(String authId, String challenge) {
        this.authId = authId;
        this.challenge = challenge;
    }
}
