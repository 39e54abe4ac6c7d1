/*
 * Extends BaseResponse with a single applicationId string.
 */
package com.sdk.getidlib.model.entity.ea

import com.sdk.getidlib.model.entity.base.BaseResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VerifyDataResponse (

    applicationId: String

) : BaseResponse() {

    /**
     * Stays non-null; the constructor argument sets its starting value, and the JSON key is
     * "applicationId".
     */
    @Expose
    @SerializedName("applicationId")
    var applicationId: String = applicationId
}
