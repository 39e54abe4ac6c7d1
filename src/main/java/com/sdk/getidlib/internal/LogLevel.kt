/*
 * Log severities, each tied to a lowercase wire string.
 */
package com.sdk.getidlib.internal

enum class LogLevel(val rawValue: String) {
    DEBUG("debug"),
    INFO("info"),
    WARNING("warning"),
    ERROR("error");

    companion object {
        /**
         * The match is exact and case-sensitive, so "Debug" gives null.
         */
        fun getLogLevel(rawValue: String): LogLevel? {
            return values().find { it.rawValue == rawValue }
        }
    }
}
