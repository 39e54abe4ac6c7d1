/*
 * Static checks on the platform API level and the device manufacturer, for gating behaviour to
 * specific versions or vendors.
 */
package app.security

import android.os.Build
import java.util.Locale

class DeviceInfo() {

    companion object {
        private val samsungManufacturers = listOf("samsung")

        @JvmStatic
        fun isAndroid10(): Boolean {
            // Matches exactly API 29. API 30 and above are reported by isAndroid11OrLater instead.
            return Build.VERSION.SDK_INT == 29
        }

        @JvmStatic
        fun isAndroid11OrLater(): Boolean {
            return Build.VERSION.SDK_INT >= 30
        }

        // True only for Samsung devices running Android 10.
        @JvmStatic
        fun isSamsungDevice(): Boolean {
            val manufacturer: String = Build.MANUFACTURER
            // Lowercasing and trimming lets mixed case or surrounding spaces still match the
            // listed lowercase name.
            val trim = manufacturer.lowercase(Locale.getDefault()).trim()
            return samsungManufacturers.contains(trim) && isAndroid10()
        }
    }

}
