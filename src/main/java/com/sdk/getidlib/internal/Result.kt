package com.sdk.getidlib.internal

/**
 * [Result] is a sum type (either A or B), implemented as sealed class where A is [Success] and B is [Failure].
 */
sealed class Result<out Success, out Failure>
