package com.sdk.getidlib.model.app.auth

import p8.a_2
import p8.c_2

/**
 * Mutable holder whose customerId is null until set.
 */
data class TokenResponse (
    @a_2
    @c_2("customerId")
    var customerId: String? = null
)
