/*
 * Decides whether OTP is blocked for a service by asking the validator about the config hash, the
 * moving factor and expiry. enableOtp clears the stored OTP hash for that service.
 */
package app.security

class OtpEligibilityChecker(
    private val otpParametersChecker: ValidatorContract,
    private val configHashStore: ConfigHashStore
) : FieldValidator {
    override fun enableOtp(serviceId: String) {
        configHashStore.deleteHash(serviceId, AlertType.OTP)
    }

    override fun isOtpBlocked(serviceId: String, hash: String?): Boolean {
        // An empty service id is never treated as blocked, and the validator is not consulted.
        if (serviceId.isEmpty()) {
            return false
        }
        // A null hash is checked as an empty string, not skipped.
        val configHash: ConfigHash = ConfigHashImpl(serviceId, AlertType.OTP, hash ?: "")
        // Short-circuits: isMovingFactorValid and isExpired are only consulted when the config hash
        // check is false.
        return otpParametersChecker.checkConfigHash(configHash) ||
            otpParametersChecker.isMovingFactorValid(configHash.getServiceId()) ||
            otpParametersChecker.isExpired(configHash.getServiceId())
    }
}
