/*
 * Reports a length by parsing the payload's secondary key as a TransaktMessage on each call and
 * returning its amount field.
 */
package app.security

internal class ForwardSyncTimestamp(private val forwardSyncPayload: ForwardSyncPayload) :
    LengthProvider {

    override fun length(): Long {
        val userNotification = TransaktMessage.parseFrom(forwardSyncPayload.secondaryKey)
        val timeInMillis = userNotification.amount
        return timeInMillis
    }
}
