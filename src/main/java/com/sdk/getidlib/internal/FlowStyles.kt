/*
 * Pairs a light and a dark theme for the flow.
 */
package com.sdk.getidlib.internal

internal data class FlowStyles(
    val lightTheme: FlowTheme,
    val darkTheme: FlowTheme,
) {
    companion object {
        /**
         * Rebuilt on every read; light and dark get the same default theme.
         */
        val default: FlowStyles
            get() = FlowStyles(
                lightTheme = FlowTheme.default,
                darkTheme = FlowTheme.default,
            )
    }
}
