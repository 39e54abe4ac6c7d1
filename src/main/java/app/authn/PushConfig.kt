/*
 * Holds an optional push sender id and token, both defaulting to empty strings, for
 * CustomerAuthn.setPushConfig; equality and hashing compare both fields.
 */
package app.authn

class PushConfig(val senderId: String? = "", val token: String? = "") {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PushConfig) return false

        if (senderId != other.senderId) return false
        if (token != other.token) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field hashes as 0, the same as an empty string, but equals still tells them
        // apart.
        var result = senderId?.hashCode() ?: 0
        result = 31 * result + (token?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PushConfig(senderId=$senderId, token=$token)"
    }
}
