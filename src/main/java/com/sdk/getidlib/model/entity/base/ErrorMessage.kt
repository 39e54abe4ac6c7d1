/*
 * Error detail nested in BaseResponse.errorMessage: a name and a readable message, both nullable.
 */
package com.sdk.getidlib.model.entity.base

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ErrorMessage(
    @Expose @SerializedName("name") var name: String? = null,
    @Expose @SerializedName("message") var message: String? = null
)
