/*
 * Checks and clears certificate pin hashes for a service. Hashes are wrapped as CERT_PINS config
 * hashes for the TrustedCertificateChecker, and removals go to the ConfigHashStore.
 */
package app.security

class CertificatePinner(
    private val trustedCertificateChecker: TrustedCertificateChecker,
    private val configHashStore: ConfigHashStore
) : CertificateChecker {

    override fun clearCertPins(serviceId: String) {
        configHashStore.deleteHash(serviceId, AlertType.CERT_PINS)
    }

    override fun verifyCertPin(
        serviceId: String,
        encodedHash: String?
    ): Boolean {
        // An empty service id is rejected before the checker is consulted, and a null hash is
        // passed on as an empty string.
        if (serviceId.isEmpty()) return false
        val configHash = ConfigHashImpl(
            serviceId,
            AlertType.CERT_PINS,
            encodedHash.orEmpty())
        return trustedCertificateChecker.isValidHash(configHash)
    }
}
