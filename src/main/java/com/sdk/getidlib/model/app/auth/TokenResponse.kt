/*
 * Gson model that holds an optional customerId read from the JSON field "customerId".
 */
package com.sdk.getidlib.model.app.auth

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TokenResponse (
    @Expose
    @SerializedName("customerId")
    var customerId: String? = null
)
