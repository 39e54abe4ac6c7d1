/*
 * Chooses an auth mode from the stored call-to-action entries for the message's session key.
 * AUTHENTICATE entries become DeferrableAuth models, and one whose requestId matches the message
 * id gives DEFERRABLE; anything else gives STANDARD.
 */
package app.security

import app.sdk.AuthMode
import app.sdk.Message

class PendingAuthResolver(
    private val payloadStore: ForwardSyncStore
) : AuthResolver {

    override fun resolveMode(auth: Message): AuthMode {
        return if (hasMatchingDeferrable(auth)) AuthMode.DEFERRABLE else AuthMode.STANDARD
    }

    private fun hasMatchingDeferrable(auth: Message): Boolean {
        // The cast requires auth to be an Auth; any other Message throws ClassCastException.
        val deferrables = toCallToActions(payloadStore.getEntries(ActionType.CALL_TO_ACTION, (auth as Auth).sessionKey))
            .filter { cta -> cta.type == CallToActionProto.Type.AUTHENTICATE }
            .map { cta -> DeferrableAuth.of(cta.payload) }
        val requestId = UuidCodec.toDescriptor(auth.id)
        // No stored entries, or none of type AUTHENTICATE, gives false.
        return deferrables.any { model -> model.requestId == requestId }
    }

    companion object {
        private fun toCallToActions(list: List<ForwardSyncPayload>): List<CallToActionProto> {
            val out = mutableListOf<CallToActionProto>()
            for (item in list) {
                // The secondaryKey of each payload holds a serialized CallToActionProto; malformed
                // bytes make parseFrom throw.
                out.add(CallToActionProto.parseFrom(item.secondaryKey))
            }
            return out
        }
    }
}
