/*
 * Reports whether the device can authenticate with strong biometrics right now, answering false
 * unless the USE_BIOMETRIC permission is held and the system BiometricManager reports success.
 */
package app.security

import android.Manifest
import android.annotation.TargetApi
import android.content.Context
import android.hardware.biometrics.BiometricManager

/**
 * Android device biometric capability checker.
 */
@TargetApi(30)
class BiometricChecker(private val context: Context) : BiometricAvailability {
  companion object {
    private var enrollmentState = 0
    private var checkCounter = 1
  }

  /**
   * Returns true only when the permission check passes, a BiometricManager is obtained and
   * canAuthenticate returns BIOMETRIC_SUCCESS. A missing manager, a denied permission or any other
   * status, such as no enrolled biometrics, gives false.
   */
  override fun hasEnrolledBiometrics(): Boolean {
    val i = checkCounter + 83
    enrollmentState = i % 128
    if (PermissionUtils.hasPermissions(context, Manifest.permission.USE_BIOMETRIC)) {
      val bm = context.getSystemService(BiometricManager::class.java)

      val can = if (bm == null) null else {
        // canAuthenticate with an authenticator mask needs API 30, which matches the TargetApi
        // annotation on the class.
        val result = bm.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        val i2 = checkCounter + 61
        enrollmentState = i2 % 128
        result
      }
      if (can == null) {
        val i2 = enrollmentState + 87
        checkCounter = i2 % 128
      } else if (can == BiometricManager.BIOMETRIC_SUCCESS) {
        val state = enrollmentState
        val i2 = state + 69
        checkCounter = i2 % 128
        val i4 = state + 41
        checkCounter = i4 % 128
        return true
      }
    }
    return false
  }
}
