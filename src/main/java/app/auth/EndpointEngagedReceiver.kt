/*
 * Turns the result code of a launched activity into an approval or a decline and sends it back as
 * an endpoint engaged request through the owner's sender. The request is built from the owner's
 * stored incoming message, interaction id and channel id, so these must be set before a result
 * arrives. The nested callback only logs how sending went.
 */
package app.auth

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.util.Log
import com.fensatia.customerauthn.sdk.internal.endpointengaged.EndpointEngagedRequest
import com.fensatia.customerauthn.sdk.internal.endpointengaged.EndpointEngagedResult
import com.fensatia.customerauthn.sdk.internal.identifycustomer.InteractionMessage
import com.fensatia.customerauthn.sdk.internal.instruction.ChannelInstructionDto
import com.fensatia.customerauthn.sdk.internal.interaction.EndpointDto
import com.fensatia.customerauthn.sdk.internal.tdata.MessageName
import app.authn.ChallengeOutcome
import app.authn.SdkError

/**
 * Receives the engagement result and sends it back as an endpoint engaged request.
 */
internal class EndpointEngagedReceiver(
    private val owner: OnfidoLauncher,
    handler: Handler
) : ResultReceiver(handler) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        super.onReceiveResult(resultCode, resultData)
        // Only RESULT_OK approves; RESULT_CANCELED or any other code, such as 1, declines.
        val outcome = if (resultCode == Activity.RESULT_OK) {
            ChallengeOutcome.APPROVED
        } else {
            ChallengeOutcome.DECLINED
        }
        val incomingMessage = owner.message
        // The incoming message id fills both id positions of the request, tying this reply to that
        // message; the InteractionMessage carries only the interaction id, with its other three
        // fields null.
        owner.sender.handle(
            EndpointEngagedRequest(
                incomingMessage.messageID,
                MessageName.endpointEngaged,
                ChannelInstructionDto(incomingMessage.messageType),
                incomingMessage.messageID,
                InteractionMessage(owner.payload.interaction.fensatiaInteractionID, null, null, null),
                EndpointDto(owner.channelId),
                EndpointEngagedResult(outcome)
            ),
            EndpointEngagedCallback(owner)
        )
    }

    /**
     * Logs success or the error under the owner's log tag; nothing is retried or passed on.
     */
    class EndpointEngagedCallback(
        private val owner: OnfidoLauncher
    ) : ButtonListener {
        override fun onSuccess() {
            Log.d(owner.logTag, "EndpointEngaged success")
        }

        override fun onError(error: SdkError) {
            Log.d(owner.logTag, "EndpointEngaged error $error")
        }
    }
}
