/*
 * Holds nine values of one call to action and gives it value semantics: two instances are equal
 * when every field matches, and the hash and text form are built from those same fields.
 */
package app.security

import app.calltoaction.ActionType
import app.sdk.NameValue

/**
 * Holds the data of one call to action.
 */
internal class CallToAction(
    private val id: String,
    private val serviceId: String,
    private val title: String,
    private val text: String,
    private val nameValues: List<NameValue>,
    private val type: ActionType,
    private val creationTimestamp: Long,
    private val expiryTimestamp: Long,
    private val smartMessageStatus: SmartMessageStatus
) {

    /**
     * Compares all nine fields; nameValues matches only when both lists hold equal elements in the
     * same order, so a reordered list makes the two instances unequal.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other !is CallToAction) {
            false
        } else {
            id == other.id &&
                serviceId == other.serviceId &&
                title == other.title &&
                text == other.text &&
                nameValues == other.nameValues &&
                type == other.type &&
                creationTimestamp == other.creationTimestamp &&
                expiryTimestamp == other.expiryTimestamp &&
                smartMessageStatus == other.smartMessageStatus
        }
    }

    /**
     * Folds the same nine fields that equals compares, multiplying the running value by 31 before
     * each add, so equal instances always share a hash; for two fields with hashes 1 and 2 the
     * result is 31*1+2 = 33.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + serviceId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + nameValues.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + creationTimestamp.hashCode()
        result = 31 * result + expiryTimestamp.hashCode()
        result = 31 * result + smartMessageStatus.hashCode()

        return result
    }

    override fun toString(): String {
        return "CallToActionImpl(id=$id, serviceId=$serviceId, title=$title, text=$text, nameValues=$nameValues, type=$type, creationTimestamp=$creationTimestamp, expiryTimestamp=$expiryTimestamp, smartMessageStatus=$smartMessageStatus)"
    }
}
