package app.security

/**
 * Extracts timestamp data from the FS data.
 */
internal class ForwardSyncExpiry(
    private val forwardSyncPayload: ForwardSyncPayload
) : LengthProvider {

    override fun length(): Long {
        // The expiry lives in the secondary key, which is parsed again on each call.
        val payload = CallToActionProto.parseFrom(
            forwardSyncPayload.secondaryKey
        )
        return payload.getExpiryTimestamp()
    }
}
