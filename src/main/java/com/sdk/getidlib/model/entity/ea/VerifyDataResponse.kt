package com.sdk.getidlib.model.entity.ea

import com.sdk.getidlib.model.entity.base.BaseResponse
import p8.a_2 as Exposed
import p8.c_2 as SerializedName

/**
 * The constructor requires a non-null applicationId, unlike the request models, whose values all
 * default to null.
 */
class VerifyDataResponse (

    applicationId: String

) : BaseResponse() {

    /**
     * The JSON key is fixed by the annotation, independent of the property name.
     */
    @Exposed
    @SerializedName("applicationId")
    var applicationId: String = applicationId
}
