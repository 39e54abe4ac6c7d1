package app.authn

import app.api.BiometricCallback
import java.security.Signature

/**
 * A signature operation.
 *
 * @property[keyAlias]
 * The associated [KeyHolder's][KeyHolder] key alias.
 * @property[signature]
 * The [Signature] object used for signing.
 * @property[callback]
 * Receives the progress of the biometric prompt that signs.
 */
interface SignatureProvider {

    /**
     * Alias of the key held by the associated KeyHolder; null when the biometric step failed.
     */
    val keyAlias: String?

    val signature: Signature?

    val callback: BiometricCallback
}
