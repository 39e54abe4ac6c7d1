package app.authn

import app.api.SignatureType
import java.security.Signature

/**
 * A signature operation.
 *
 * @property[type]
 * The [SignatureType] of this provider.
 * @property[keyAlias]
 * The associated [KeyHolder's][KeyHolder] key alias.
 * @property[signature]
 * The [Signature] object used for signing.
 */
interface SignatureProvider {

    /**
     * Kind of signature this provider produces.
     */
    val type: SignatureType

    /**
     * Alias of the key held by the associated KeyHolder.
     */
    val keyAlias: String

    val signature: Signature
}
