/*
 * One log entry: a severity and its text.
 */
package com.sdk.getidlib.internal

data class LogMessage(val level: LogLevel, val message: String)
