/*
 * Exposes a PinEntryListener as a ChallengeButton, forwarding cancel and entered-PIN calls
 * unchanged.
 */
package app.auth

import app.api.ChallengeButton
import app.callback.PinEntryListener

internal class PinCallbackAdapter(private val callback: PinEntryListener) : ChallengeButton {
    override fun onCancel() = callback.onCancel()
    override fun onPinEntered(pin: String) = callback.onPinEntered(pin)
}
