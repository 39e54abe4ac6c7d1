/*
 * Works in two calls per challenge: notify publishes the current prompt, and dismiss withdraws it
 * after the answer.
 */
package app.auth

import app.authn.AuthenticationPrompt

/**
 * Publishes the challenge of the current auth, and clears it together with the biometric and PIN
 * requests once it is answered.
 */
interface AuthNotifier {
    fun notify(prompt: AuthenticationPrompt)

    fun dismiss()
}
