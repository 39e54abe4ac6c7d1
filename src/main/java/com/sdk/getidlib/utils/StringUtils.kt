/*
 * Reads a string resource through a copy of the current configuration, and turns a string into
 * camel case by dropping non-letter characters.
 */
package com.sdk.getidlib.utils

import android.content.Context
import android.content.res.Configuration

fun getLocaleStringResource1(context: Context, resourceId: Int): String {
    var result: String
    val config = Configuration(context.resources.configuration)
    val localeContext: Context = context.createConfigurationContext(config)
    result = localeContext.getText(resourceId).toString()
    return result
}

fun String.toCamelCase(): String {
    val result = StringBuilder()
    var nextUpper = false
    // Any non-letter, digits included, is dropped and makes the next letter uppercase; the first
    // letter keeps its case, so "step_2x" becomes "stepX".
    for (char in this) {
        if (char.isLetter()) {
            result.append(if (nextUpper) char.uppercaseChar() else char)
            nextUpper = false
        } else {
            nextUpper = true
        }
    }
    return result.toString()
}
