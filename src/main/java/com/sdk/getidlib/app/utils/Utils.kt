/*
 * Small helpers: a UTC timestamp string, and toasts that show nothing for a null context or a null
 * or blank message.
 */
package com.sdk.getidlib.app.utils

import android.content.Context
import android.widget.Toast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun getCurrentDateTime(): String {
    // The literal 'T' and 'Z' with the zone set to UTC give an ISO-8601 UTC time with
    // milliseconds. The US locale keeps the digits ASCII.
    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    return sdf.format(Date(System.currentTimeMillis()))
}

fun showLongToast(context: Context?, message: String?) =
    showToast(context, message, Toast.LENGTH_LONG)

fun showToast(context: Context?, message: String?) =
    showToast(context, message, Toast.LENGTH_SHORT)

private fun showToast(context: Context?, message: String?, duration: Int) {
    if (context != null && message != null && message.isNotBlank())
        Toast.makeText(context, message, duration).show()
}
