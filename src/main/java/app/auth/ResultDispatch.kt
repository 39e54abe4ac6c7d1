/*
 * Wraps a decoded completion payload for AuthEventListener: result and message are read from the
 * payload on every access, and proceed closes the SDK's current screen.
 */
package app.auth

import app.authn.InteractionCompleted
import com.fensatia.customerauthn.sdk.CustomerAuthnResult
import com.fensatia.customerauthn.sdk.internal.interactioncompleted.ResultPayload
import com.fensatia.customerauthn.sdk.internal.tdata.MessageType

/**
 * An interaction the server reported as completed.
 */
internal class ResultDispatch(
    private val payload: ResultPayload,
    val messageType: MessageType,
    private val handler: ResultMessageHandler,
) : InteractionCompleted {
    override val result: CustomerAuthnResult
        get() = payload.result

    override val message: String?
        get() = payload.channelInstruction?.text

    override val userInteractionRequired: Boolean
        get() = payload.channelInstruction != null

    override fun proceed() {
        // With no SDK screen open, proceed does nothing.
        handler.uiComponentManager.activeComponent?.dismiss()
    }
}
