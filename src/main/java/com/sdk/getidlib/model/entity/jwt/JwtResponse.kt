/*
 * Response body extending BaseResponse, adding a nullable token taken from the JSON field "token".
 */
package com.sdk.getidlib.model.entity.jwt

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.sdk.getidlib.model.entity.base.BaseResponse

@Keep
data class JwtResponse(
    @Expose
    @SerializedName("token")
    var token: String? = null
) : BaseResponse()
