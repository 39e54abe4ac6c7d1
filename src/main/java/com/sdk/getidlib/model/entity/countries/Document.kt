/*
 * A Parcelable document entry in which only name has Gson annotations, mapped to the JSON key
 * name.
 */
package com.sdk.getidlib.model.entity.countries

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.sdk.getidlib.helpers.empty
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so every constructor property is written to the parcel.
 */
@Parcelize
internal data class Document(
        var title: String = String.empty,
        var isActive: Boolean = false,
        @Expose
        @SerializedName("name")
        var name: String = String.empty
) : Parcelable
