/*
 * Keeps the latest SignatureProvider from setCallback, and authenticate() builds a prompt on the
 * activity's main executor whose outcomes all go to that provider's callback. On both the prompt
 * path and the device-credential path, a signature that is present goes to onCryptoObjectSet just
 * before onAuthenticationSucceeded. The host activity must route its onActivityResult calls here,
 * or a fallback started from the prompt never reports back.
 */
package biometric

import android.app.Activity
import android.app.KeyguardManager
import android.hardware.biometrics.BiometricPrompt
import android.os.CancellationSignal
import app.authn.CustomerAuthn
import app.authn.SignatureProvider

/**
 * Shows the biometric prompt for the SDK's biometric requests and reports its outcome to the
 * request's callback. When the client's config allows biometric fallback, the prompt offers the
 * device credential instead; that screen's result comes back through onActivityResult.
 */
class BiometricManager(private val activity: Activity, private val customerAuthn: CustomerAuthn) {

    /**
     * The request of the last set-biometric or require-biometric event.
     */
    private var signatureProvider: SignatureProvider? = null

    /**
     * Call before authenticate(). A later call replaces the request, and a device-credential
     * result still pending then reports to the new provider, because onActivityResult reads the
     * field only when the result arrives.
     */
    fun setCallback(signatureProvider: SignatureProvider) {
        this.signatureProvider = signatureProvider
    }

    /**
     * Throws if no biometric request has arrived yet.
     */
    fun authenticate() {
        val provider = checkNotNull(signatureProvider) { "No biometric request to authenticate" }
        val callback = provider.callback
        val executor = activity.mainExecutor
        val builder = BiometricPrompt.Builder(activity).setTitle(PROMPT_TITLE)
        // Both branches set a negative button, which BiometricPrompt.Builder requires before
        // build(); with fallback on, pressing it opens the device-credential screen instead of
        // cancelling.
        if (customerAuthn.config.biometricFallbackEnabled) {
            builder.setNegativeButton(FALLBACK_LABEL, executor) { _, _ -> confirmDeviceCredential(provider) }
        } else {
            builder.setNegativeButton(CANCEL_LABEL, executor) { _, _ -> callback.onAuthenticationCancelled() }
        }
        val authenticationCallback = object : BiometricPrompt.AuthenticationCallback() {
            // Prefers the signature the prompt hands back in its crypto object, else the
            // provider's own; with neither, only success is reported.
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                (result.cryptoObject?.signature ?: provider.signature)?.let { callback.onCryptoObjectSet(it) }
                callback.onAuthenticationSucceeded()
            }

            // A biometric that did not match; the prompt stays up for another try.
            override fun onAuthenticationFailed() {
                callback.onAuthenticationFailed()
            }

            // Every error code is reported as a cancel; the code and its text are not passed on.
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                callback.onAuthenticationCancelled()
            }
        }
        // A signature whose key needs the user for each use is unlocked through the prompt itself;
        // without one, the prompt only authenticates the user.
        val signature = provider.signature
        if (signature != null) {
            builder.build().authenticate(
                BiometricPrompt.CryptoObject(signature), CancellationSignal(), executor, authenticationCallback
            )
        } else {
            builder.build().authenticate(CancellationSignal(), executor, authenticationCallback)
        }
    }

    /**
     * Takes the result of the device-credential screen and says whether it was that screen's;
     * results of other requests are ignored.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int): Boolean {
        if (requestCode != DEVICE_CREDENTIAL_REQUEST) return false
        // With no request set, the result is still claimed, but no callback hears of it.
        val provider = signatureProvider ?: return true
        if (resultCode == Activity.RESULT_OK) {
            // Only the result code is read from this screen, so the provider's own signature, if
            // any, is what gets passed on.
            provider.signature?.let { provider.callback.onCryptoObjectSet(it) }
            provider.callback.onAuthenticationSucceeded()
        } else {
            provider.callback.onAuthenticationCancelled()
        }
        return true
    }

    private fun confirmDeviceCredential(provider: SignatureProvider) {
        val keyguardManager = activity.getSystemService(KeyguardManager::class.java)
        // The intent is null when the device has no secure lock screen to fall back to.
        val intent = keyguardManager?.createConfirmDeviceCredentialIntent(PROMPT_TITLE, null)
        // A null KeyguardManager also leaves the intent null here, so the request ends as a
        // cancel.
        if (intent == null) provider.callback.onAuthenticationCancelled()
        else activity.startActivityForResult(intent, DEVICE_CREDENTIAL_REQUEST)
    }

    private companion object {
        /**
         * Request code that onActivityResult matches to tell this screen's result from others.
         */
        const val DEVICE_CREDENTIAL_REQUEST = 0xB10
        const val PROMPT_TITLE = "Authenticate"
        const val CANCEL_LABEL = "Cancel"
        const val FALLBACK_LABEL = "Use device credential"
    }
}
