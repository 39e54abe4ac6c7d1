/*
 * Receives fingerprint results from the SDK and routes them to the biometric state manager as a
 * signature provider. The operation type, read at dispatch time, decides whether a result sets or
 * requires the biometric factor. Verified results carry the key alias. Errors carry a null alias,
 * and their error code is not passed on.
 */
package app.auth

import app.authn.SignatureProvider
import app.listener.FingerprintListener
import java.security.Signature
import app.callback.CryptoObjectWrapper

internal class SignatureResultHandler(
    private val notifier: BiometricStateManager,
    private val typeIdentifier: OperationTypeIdentifier,
) : FingerprintListener {

    private fun dispatch(signatureProvider: SignatureProvider) {
        // Any operation type other than SET_AUTHENTICATION_FACTOR goes down the require path.
        if (typeIdentifier.getType() == OperationType.SET_AUTHENTICATION_FACTOR) {
            notifier.setBiometric(ApiKeys(signatureProvider))
        } else {
            notifier.requireBiometric(SignatureAuthDto(authFactor = signatureProvider))
        }
    }

    override fun notifyVerified(
        keyAlias: String,
        signature: Signature?,
        callback: CryptoObjectWrapper,
    ) {
        dispatch(
            BiometricDto(
                signature = signature,
                callback = FingerprintToBiometricCallback(callback),
                message = keyAlias,
            ),
        )
    }

    override fun notifyError(
        errorCode: FingerprintListener.FingerprintErrorCode,
        signature: Signature?,
        callback: CryptoObjectWrapper,
    ) {
        dispatch(
            BiometricDto(
                signature = signature,
                callback = FingerprintToBiometricCallback(callback),
                message = null,
            ),
        )
    }
}
