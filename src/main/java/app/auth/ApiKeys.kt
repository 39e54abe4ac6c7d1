package app.auth

import app.authn.SignatureProvider
import app.authn.SignatureResult

/**
 * A request to sign with biometrics while setting up the biometric authentication factor.
 */
internal data class ApiKeys(override val signatureProvider: SignatureProvider) : SignatureResult
