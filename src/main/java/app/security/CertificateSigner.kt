/*
 * Transforms input by having the certificate sign it with the MacEngine; a null certificate makes
 * transform throw.
 */
package app.security

class CertificateSigner(
    private val certificate: ESocketCertificate?,
    private val digest: MacEngine
) : AbstractNamesProvider() {

    override fun transform(input: ByteArray): ByteArray {
        return certificate!!.sign(digest, input)
    }

}
