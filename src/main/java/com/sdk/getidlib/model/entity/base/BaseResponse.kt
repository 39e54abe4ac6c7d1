/*
 * Base for server replies: a numeric response code, an optional ErrorMessage and a status code
 * string, all nullable and null by default.
 */
package com.sdk.getidlib.model.entity.base

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

abstract class BaseResponse(
    @Expose @SerializedName("responseCode") var responseCode: Int? = null,
    @Expose @SerializedName("errorMessage") var errorMessage: ErrorMessage? = null,
    @Expose @SerializedName("statusCode") var statusCode: String? = null
)
