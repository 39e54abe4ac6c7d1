package app.security

class OtpEligibilityChecker(
    private val otpParametersChecker: OtpParametersChecker,
    private val configHashStore: ConfigHashStore
) : Logger {
    override fun enableOtp(serviceId: String) {
        configHashStore.store(serviceId, AlertType.OTP)
    }

    /**
     * An empty service id is never blocked.
     */
    override fun isOtpBlocked(serviceId: String, hash: String?): Boolean {
        if (serviceId.isEmpty()) {
            return false
        }
        val configHash: ConfigHash = ServiceConfigHash(serviceId, AlertType.OTP, hash ?: "")
        // Short-circuits: isEnabled and isAllowed are only consulted when the config hash is not
        // locked.
        return otpParametersChecker.isLocked(configHash) ||
            otpParametersChecker.isEnabled(configHash.getServiceId()) ||
            otpParametersChecker.isAllowed(configHash.getServiceId())
    }
}
