/*
 * Bundles flow-wide options with a fallback set of values.
 */
package com.sdk.getidlib.internal

internal data class FlowSettings(
    val dictionary: String,
    val logLevel: LogLevel,
    val showLanguageChoice: Boolean,
) {
    companion object {
        /**
         * A getter, so each read builds a fresh instance.
         */
        val default: FlowSettings
            get() = FlowSettings(
                dictionary = "default",
                logLevel = LogLevel.DEBUG,
                showLanguageChoice = false
            )
    }
}
