package app.auth

import app.callback.PinEntryListener
import app.sdk.callback.PinCallback

internal class PinCallbackAdapter(private val callback: PinCallback) : PinEntryListener {
    override fun onCancel() = callback.onCancel()
    /**
     * Forwards the entered PIN unchanged.
     */
    override fun onPinEntered(pin: String) = callback.onPinEntered(pin)
}
