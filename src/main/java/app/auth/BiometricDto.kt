/*
 * Wraps a signature and biometric callback as a SignatureProvider whose key alias is the nullable
 * message.
 */
package app.auth

import app.authn.SignatureProvider
import app.api.BiometricCallback
import java.security.Signature

internal data class BiometricDto(
    override val signature: Signature?,
    override val callback: BiometricCallback,
    val message: String?,
) : SignatureProvider {
    override val keyAlias: String?
        get() = message
}
