/*
 * Reports whether biometric authentication can be used by checking the app's permission first and
 * then asking the platform BiometricManager.
 */
package app.security

import android.Manifest
import android.annotation.TargetApi
import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.os.Build

@TargetApi(Build.VERSION_CODES.Q)
class BiometricCapabilityChecker(private val context: Context) : BiometricAvailability {

  override fun hasEnrolledBiometrics(): Boolean {
    // The permission check runs first and short-circuits. If the BiometricManager is null, the
    // comparison is false, so the method returns false rather than throwing.
    return PermissionUtils.hasPermissions(context, Manifest.permission.USE_BIOMETRIC)
        && context.getSystemService(BiometricManager::class.java)
        ?.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS

  }
}
