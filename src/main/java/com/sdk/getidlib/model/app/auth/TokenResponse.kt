package com.sdk.getidlib.model.app.auth

import com.google.gson.annotations.Expose as a_2
import com.google.gson.annotations.SerializedName as c_2

/**
 * Mutable holder whose customerId is null until set.
 */
data class TokenResponse (
    @a_2
    @c_2("customerId")
    var customerId: String? = null
)
