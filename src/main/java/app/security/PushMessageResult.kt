/*
 * Value object pairing a message type with its Service, whose equality, hash and string form are
 * all built from both fields.
 */
package app.security

import app.request.MessageType
import app.request.TypedResult
import app.sdk.Service

class PushMessageResult(
    override val type: MessageType,
    private val service: Service
) : TypedResult {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PushMessageResult) {
            return false
        }
        return type == other.type && service == other.service
    }

    override fun hashCode(): Int {
        // Combines the two hashes as 31 times the type hash plus the service hash, matching the
        // fields that equals compares.
        return 31 * type.hashCode() + service.hashCode()
    }

    override fun toString(): String {
        // The printed label is PushMessageResultDto, not the class name.
        return "PushMessageResultDto(type=$type, service=$service)"
    }
}
