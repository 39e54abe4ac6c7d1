/*
 * Gives OTP parameters an expiry six calendar months after their last update, and supplies the
 * current time. Both use UTC calendars, so results don't depend on the device time zone.
 */
package app.security

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class OtpDateProvider : CertDateProvider {
    override fun calculateExpiry(otpDto: StoredOtpParameters): Date {
        val instance = Calendar.getInstance(
            TimeZone.getTimeZone("UTC")
        )
        instance.timeInMillis = otpDto.lastUpdated
        // Calendar month arithmetic clamps the day. An update on the 31st expires on the last day
        // of a shorter target month.
        instance.add(Calendar.MONTH, MONTHS_VALID_AFTER_LAST_UPDATED)
        return instance.time
    }

    override fun getCurrentDate(): Date {
        val instance: Calendar = Calendar
            .getInstance(TimeZone.getTimeZone("UTC"))
        return instance.time
    }

    companion object {
        private const val MONTHS_VALID_AFTER_LAST_UPDATED = 6
    }
}
