/*
 * Holds a certificate chain under its id and exposes only the id through EmCertResult; toString
 * prints both.
 */
package app.security

import app.sdk.EmCertResult
import java.security.cert.Certificate

internal class EmCertificate(override val emCertId: String, private val certificateChain: List<Certificate>) :
    EmCertResult {

    override fun toString(): String {
        return "EmCert{" +
                "emCertId='" + emCertId + '\'' +
                ", certificateChain=" + certificateChain +
                '}'
    }
}
