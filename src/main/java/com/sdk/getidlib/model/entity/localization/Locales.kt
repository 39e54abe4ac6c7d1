/*
 * Holds one locale entry that Gson reads from JSON: a label, a default flag and a locale string. A
 * missing key leaves its field null.
 */
package com.sdk.getidlib.model.entity.localization

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class Locales(
        @Expose
        @SerializedName("label")
        var label: String? = null,

        @Expose
        @SerializedName("default")
        var default: Boolean? = null,

        @Expose
        @SerializedName("locale")
        var locale: String? = null
)
