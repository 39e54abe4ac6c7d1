/*
 * Holds the current challenge in a MutableLiveData that observers watch; dismiss resets it and
 * withdraws pending biometric and PIN requests.
 */
package app.auth

import androidx.lifecycle.MutableLiveData
import app.authn.AuthenticationPrompt

/**
 * Publishes challenges on live data; dismissing also clears the biometric and PIN requests that
 * belong to the answered challenge.
 */
internal class ChallengeAnswerNotifierImpl(
    private val challenges: MutableLiveData<AuthenticationPrompt>,
    private val biometricStateManager: BiometricStateManager,
    private val endpointPinHandler: EndpointPinHandler,
) : AuthNotifier {

    override fun notify(prompt: AuthenticationPrompt) {
        // LiveData throws if its value is set off the main thread.
        challenges.value = prompt
    }

    override fun dismiss() {
        // Null is written only when a prompt is held, so observers are not notified again when
        // nothing is shown.
        if (challenges.value != null) {
            challenges.value = null
        }
        biometricStateManager.clearBiometric()
        endpointPinHandler.clearPins()
    }
}
