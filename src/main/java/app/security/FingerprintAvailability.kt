/*
 * Reports whether fingerprint authentication can be used on the device, from API level 23 onward.
 * It requires the USE_FINGERPRINT permission, a KeyguardManager and a FingerprintManager from the
 * context, detected hardware, at least one enrolled fingerprint and a secured device. If any one
 * of these is missing, the result is false.
 */
package app.security

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.KeyguardManager
import android.content.Context
import android.hardware.fingerprint.FingerprintManager

@TargetApi(23)
class FingerprintAvailability(private val context: Context) : BiometricAvailability {

    @SuppressLint("MissingPermission")
    override fun hasEnrolledBiometrics(): Boolean {
        // Without the permission, no manager is queried and the method falls through to false.
        if (PermissionUtils.hasPermissions(context, Manifest.permission.USE_FINGERPRINT)) {
            // The service is fetched by the "keyguard" name rather than by class, so the result is
            // checked by type and replaced with null if it is not a KeyguardManager.
            var systemService: Any? = context.getSystemService("keyguard")
            if (systemService !is KeyguardManager) {
                val i = keyguardCounter + 61
                fingerprintCounter = i % 128
                if (i % 2 == 0) {
                    throw NullPointerException()
                }
                systemService = null
            }
            val keyguardManager = systemService as KeyguardManager?
            val fingerprintManager = context.getSystemService(FingerprintManager::class.java)
            if (fingerprintManager != null) {
                val i = fingerprintCounter + 49
                keyguardCounter = i % 128
                (i % 2 == 0).let {}
                // Each condition short-circuits, so a null keyguard manager ends the check before
                // any fingerprint call is made. isDeviceSecure is read last.
                if (keyguardManager != null &&
                    fingerprintManager.isHardwareDetected &&
                    fingerprintManager.hasEnrolledFingerprints() &&
                    keyguardManager.isDeviceSecure
                ) {
                    var counter = keyguardCounter
                    val i2 = counter + 7
                    fingerprintCounter = i2 % 128
                    val available = i2 % 2 != 0
                    counter += 119
                    fingerprintCounter = counter % 128
                    if (counter % 2 == 0) {
                        throw NullPointerException()
                    }
                    return available
                }
            }
        }
        return false
    }

    companion object {
        private var keyguardCounter: Int = 0
        private var fingerprintCounter: Int = 1
    }
}
