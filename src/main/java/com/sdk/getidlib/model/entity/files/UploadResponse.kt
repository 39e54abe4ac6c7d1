/*
 * Response body extending BaseResponse, adding a nullable file id taken from the JSON field
 * "fileId".
 */
package com.sdk.getidlib.model.entity.files

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.sdk.getidlib.model.entity.base.BaseResponse

@Keep
class UploadResponse(
    @Expose
    @SerializedName("fileId")
    var fileId: String? = null
) : BaseResponse()
