/*
 * Activates the endpoint by sending a signup with code ENDPOINT_ACTIVATE, whose credential is a
 * JSON device registration for an ANDROID device on the configured channel. Only failures reach
 * the ConnectionCallback, converted through the error factory.
 */
package app.auth

import com.fensatia.customerauthn.sdk.internal.register.dto.DeviceRegisterDto
import com.fensatia.customerauthn.sdk.internal.register.dto.EndpointDto
import com.fensatia.customerauthn.sdk.internal.register.dto.MobileDeviceDto
import app.sdk.ErrorCode
import app.sdk.Service
import app.sdk.Signup
import app.callback.SignupCallback
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.util.UUID

/**
 * Activates the SDK endpoint by sending the endpoint activation signup payload.
 */
class EndpointActivator(
    private val service: Service,
    private val channelId: String,
    private val errorFactory: ErrorFactory
) : ActivationHandler {

    override fun activate(callback: ConnectionCallback) {
        val signup = Signup().apply {
            setSignupCode("ENDPOINT_ACTIVATE")
            // The credential is the JSON-encoded DeviceRegisterDto, and its messageID is a fresh
            // random UUID, so each activation call carries a distinct id.
            setCredential(
                Json.encodeToString(
                    DeviceRegisterDto(
                        mobileDevice = MobileDeviceDto("ANDROID"),
                        endpoint = EndpointDto(channelId),
                        messageID = UUID.randomUUID().toString()
                    )
                )
            )
        }

        service.signup(signup, object : SignupCallback {
            override fun onError(service: Service, error: ErrorCode) {
                callback.onError(errorFactory.createErrorFromTransaktError(error))
            }

            // On success the ConnectionCallback is not called, so a caller waiting on it hears
            // only failures.
            override fun onSuccess(service: Service) {
                // no-op
            }
        })
    }
}
