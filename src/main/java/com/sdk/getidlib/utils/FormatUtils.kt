/*
 * Formats and parses dates in two fixed patterns, year-month-day with a US locale and
 * day-month-year with an Arabic locale, all through two formatter instances held by this object.
 */
package com.sdk.getidlib.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FormatUtils {

    private val dateFormat = "yyyy-MM-dd"
    private val rtlDateFormat = "dd-MM-yyyy"
    private val sdf = SimpleDateFormat(dateFormat, Locale.US)
    private val sdfRTL = SimpleDateFormat(rtlDateFormat, Locale("ar"))

    fun formatDate(date: Date): String = sdf.format(date)

    fun formatDateRTL(date: Date): String = sdfRTL.format(date)

    fun convertDate(text: String) = parse(text)

    /**
     * Reads day-first text and rewrites it year-first; unlike parse, a ParseException here is not
     * caught and reaches the caller.
     */
    fun convertDateFromRTL(date: String): String? {
        val formatDate = sdfRTL.parse(date)
        return if (formatDate != null) {
            formatDate(formatDate)
        } else {
            null
        }
    }

    fun parse(dateString: String): Date? {
        return try {
            sdf.parse(dateString)
        } catch (e: ParseException) {
            null
        }
    }

}
