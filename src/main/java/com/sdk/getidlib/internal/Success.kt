/*
 * Success case of Result holding value, with the error type fixed to Nothing.
 */
package com.sdk.getidlib.internal

data class Success<T>(val value: T): com.sdk.getidlib.internal.Result<T, Nothing>()
