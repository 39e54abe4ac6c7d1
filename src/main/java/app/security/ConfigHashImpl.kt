/*
 * Carries a service id, an alert type and a hash string behind the ConfigHash getters, with
 * equality, hashing and the text form all built from those three fields.
 */
package app.security

/**
 * Implements [ConfigHash].
 */
internal class ConfigHashImpl(
    private val serviceId: String,
    private val hashType: AlertType,
    private val hashValue: String
) : ConfigHash {
    override fun getServiceId(): String {
        return serviceId
    }

    override fun getHashValue(): String {
        return hashValue
    }

    override fun getHashType(): AlertType {
        return hashType
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other !is ConfigHashImpl) {
            false
        } else {
            // Instances are equal only when service id, hash type and hash value all match; the
            // class check means another ConfigHash implementation never equals this one.
            serviceId == other.serviceId && hashType == other.hashType && hashValue == other.hashValue
        }
    }

    override fun hashCode(): Int {
        var result = serviceId.hashCode()
        result = 31 * result + hashType.hashCode()
        result = 31 * result + hashValue.hashCode()

        return result
    }

    override fun toString(): String {
        return "ConfigHashImpl(" +
            "serviceId=$serviceId, " +
            "hashType=$hashType, " +
            "hashValue=$hashValue" +
            ")"
    }
}
