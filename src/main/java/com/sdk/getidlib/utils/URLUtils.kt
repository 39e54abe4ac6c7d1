/*
 * Tells whether a URL string ends with a slash; an empty string throws IllegalArgumentException.
 */
package com.sdk.getidlib.utils

internal fun containTrailingSlash(inputUrl: String): Boolean {
    require(inputUrl.isNotEmpty())
    val lastChar = inputUrl.last()
    return lastChar == '/'
}
