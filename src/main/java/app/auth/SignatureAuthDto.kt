/*
 * Wraps the biometric SignatureProvider and exposes it as KeyHolder's signingKey.
 */
package app.auth

import app.authn.KeyHolder
import app.authn.SignatureProvider

/**
 * A request to sign with biometrics to authenticate.
 */
internal data class SignatureAuthDto(val authFactor: SignatureProvider) : KeyHolder {
    override val signingKey: SignatureProvider
        get() = authFactor
}
