/*
 * Holds one notification's eight fields, and bases equality, hashing and the string form on all of
 * them.
 */
package app.security

import app.sdk.NameValue

class UserNotification(
    private val id: String,
    private val serviceId: String,
    private val title: String,
    private val text: String,
    private val nameValues: List<NameValue>,
    private val creationTimestamp: Long,
    private val expiryTimestamp: Long,
    private val smartMessageStatus: SmartMessageStatus
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is UserNotification) {
            return false
        }
        // nameValues uses List equality, so the same NameValues in a different order count as
        // unequal.
        return id == other.id &&
                serviceId == other.serviceId &&
                title == other.title &&
                text == other.text &&
                nameValues == other.nameValues &&
                creationTimestamp == other.creationTimestamp &&
                expiryTimestamp == other.expiryTimestamp &&
                smartMessageStatus == other.smartMessageStatus
    }

    override fun hashCode(): Int {
        // Uses the same fields as equals, folded with a multiplier of 31, so equal objects hash
        // equally; Int overflow wraps silently.
        var result = id.hashCode()
        result = 31 * result + serviceId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + nameValues.hashCode()
        // Long.hashCode XORs the upper and lower 32 bits of each timestamp into one Int.
        result = 31 * result + creationTimestamp.hashCode()
        result = 31 * result + expiryTimestamp.hashCode()
        result = 31 * result + smartMessageStatus.hashCode()
        return result
    }

    override fun toString(): String {
        // The string includes title and text in full, under the label UserNotificationImpl.
        return "UserNotificationImpl(id=$id, serviceId=$serviceId, title=$title, text=$text, nameValues=$nameValues, creationTimestamp=$creationTimestamp, expiryTimestamp=$expiryTimestamp, smartMessageStatus=$smartMessageStatus)"
    }

}
