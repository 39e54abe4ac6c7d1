package app.auth

import app.listener.PinListener
import app.sdk.Dimensions
import app.sdk.HasLength
import app.sdk.callback.PinCallback
import com.fensatia.customerauthn.sdk.internal.endpointpinauthentication.PinConstraintsDto
import com.fensatia.customerauthn.sdk.internal.endpointpinauthentication.PinPropertiesDto

internal class PinRequestHandler(
    private val notifier: PinRequestNotifier,
) : PinListener {
    /**
     * Builds a request carrying only the required PIN length and hands it to the notifier; the
     * caller's callback is wrapped so PIN entry or cancel reaches it.
     */
    override fun requestPin(properties: HasLength, callback: PinCallback) {
        val listener = PinCallbackAdapter(callback)
        val dto = RequireEndpointPinAuthenticationFactorDto(
            requiredPinLength = PinPropertiesDto(pinLength = properties.length),
            listener = listener,
        )

        notifier.requirePin(requirePin = dto)
    }

    override fun requestPinConstraints(constraints: Dimensions, callback: PinCallback) {
        val listener = PinCallbackAdapter(callback)
        // Width is used as the minimum PIN length and height as the maximum, so a Dimensions of 4
        // by 6 allows PINs of four to six digits.
        val properties = PinConstraintsDto(
            minimumLength = constraints.width,
            maximumLength = constraints.height,
        )

        val dto = SetEndpointPinAuthenticationFactorDto(
            pinProperties = properties,
            listener = listener,
        )

        notifier.setPin(setPin = dto)
    }
}
