/*
 * Holds four optional strings that Gson parses from the keys fileId, conclusion, externalError and
 * errorCode, extending BaseResponse. Any key missing from the JSON leaves its field null, so
 * callers must check each field before use.
 */
package com.sdk.getidlib.model.entity.selfie

import com.sdk.getidlib.model.entity.base.BaseResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class SelfieData(

        @Expose
        @SerializedName("fileId")
        var fileId: String? = null,

        @Expose
        @SerializedName("conclusion")
        var conclusion: String? = null,

        @Expose
        @SerializedName("externalError")
        var externalError: String? = null,

        @Expose
        @SerializedName("errorCode")
        var errorCode: String? = null

) : BaseResponse()
