/*
 * Wraps the "locales" JSON array as a list of Locales on top of BaseResponse's fields. A missing
 * array stays null.
 */
package com.sdk.getidlib.model.entity.localization

import com.sdk.getidlib.model.entity.base.BaseResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class LocalesResponse(

        @Expose
        @SerializedName("locales")
        var locales: List<Locales>? = null

) : BaseResponse()
