package app.sdk

/**
 * The certificate held for a service.
 */
interface EmCertResult {
    /**
     * The identifier of the certificate.
     */
    val emCertId: String
}
