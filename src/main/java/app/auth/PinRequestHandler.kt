/*
 * Turns SDK PIN requests into DTOs and posts them to the endpoint PIN handler. A request for PIN
 * entry carries the required length, and a request to set a PIN carries the allowed length range.
 * In both cases the SDK's PIN listener is wrapped, so the UI answers through a ChallengeButton.
 */
package app.auth

import app.callback.PinEntryListener
import app.listener.AppPinListener
import app.sdk.Dimensions
import app.sdk.HasLength
import com.fensatia.customerauthn.sdk.internal.endpointpinauthentication.PinConstraintsDto
import com.fensatia.customerauthn.sdk.internal.endpointpinauthentication.PinPropertiesDto

internal class PinRequestHandler(
    private val notifier: EndpointPinHandler,
) : AppPinListener {
    override fun notifyProperties(properties: HasLength, callback: PinEntryListener) {
        val listener = PinCallbackAdapter(callback)
        val dto = RequireEndpointPinAuthenticationFactorDto(
            pinProperties = PinPropertiesDto(pinLength = properties.length),
            callback = listener,
        )

        notifier.postRequirePin(dto)
    }

    override fun notifyConstraints(constraints: Dimensions, callback: PinEntryListener) {
        val listener = PinCallbackAdapter(callback)
        // The minimum length comes from the width of the SDK's Dimensions and the maximum from its
        // height.
        val properties = PinConstraintsDto(
            minimumLength = constraints.width,
            maximumLength = constraints.height,
        )

        val dto = SetEndpointPinAuthenticationFactorDto(
            pinConstraints = properties,
            callback = listener,
        )

        notifier.postSetPin(dto)
    }
}
