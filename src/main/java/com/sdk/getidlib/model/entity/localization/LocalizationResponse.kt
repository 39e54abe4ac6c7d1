/*
 * Carries a key-to-text translation map, a list of Locales and a locale string. Gson parses each
 * from its named JSON key, and any absent key leaves that field null.
 */
package com.sdk.getidlib.model.entity.localization

import com.sdk.getidlib.model.entity.base.BaseResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class LocalizationResponse(

        @Expose
        @SerializedName("translations")
        var translations: Map<String, String>? = null,

        @Expose
        @SerializedName("locales")
        var locales: List<Locales>? = null,

        @Expose
        @SerializedName("locale")
        var locale: String? = null

) : BaseResponse()
