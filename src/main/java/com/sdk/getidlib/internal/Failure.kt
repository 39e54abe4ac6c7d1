/*
 * Holds the error reason of a failed Result, whose success type is Nothing.
 */
package com.sdk.getidlib.internal

data class Failure<out E>(val reason: E) : Result<Nothing, E>()
