/*
 * Adds String.empty, a companion property that returns the empty string.
 */
package com.sdk.getidlib.helpers

val String.Companion.empty: String
    get() = ""
