/*
 * Publishes PIN-setup and PIN-entry challenges through two LiveData holders. The post methods and
 * clearPins use setValue, so they must run on the main thread.
 */
package app.auth

import androidx.lifecycle.MutableLiveData
import app.authn.ChallengeDetails
import app.authn.PinChallenge

class EndpointPinState(
    private val requirePin: MutableLiveData<PinChallenge>,
    private val setPin: MutableLiveData<ChallengeDetails>
) : EndpointPinHandler {

    /**
     * Only non-null slots are reset, so observers of an already empty slot get no extra null
     * update.
     */
    override fun clearPins() {
        if (setPin.value != null) {
            setPin.value = null
        }

        if (requirePin.value != null) {
            requirePin.value = null
        }
    }

    override fun postSetPin(setEndpointPinAuthenticationFactor: ChallengeDetails) {
        setPin.value = setEndpointPinAuthenticationFactor
    }

    override fun postRequirePin(requireEndpointPinAuthenticationFactor: PinChallenge) {
        requirePin.value = requireEndpointPinAuthenticationFactor
    }
}
