/*
 * Holds optional minimum and maximum ages read from JSON; either bound may be null.
 */
package com.sdk.getidlib.model.entity.documents

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class AgeRestrictions(
        @Expose
        @SerializedName("min")
        var min: Int?,
        @Expose
        @SerializedName("max")
        var max: Int?
)
