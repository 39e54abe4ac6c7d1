/*
 * Pairs a string check with an error message that defaults to "Invalid input".
 */
package com.sdk.getidlib.helpers

data class InputValidator(
    val validator: (String) -> Boolean,
    val errorMessage: String = "Invalid input"
)
