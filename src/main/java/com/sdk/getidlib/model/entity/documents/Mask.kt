/*
 * A Parcelable pair of a regular expression string and a message, both nullable and read from the
 * JSON keys regexp and message.
 */
package com.sdk.getidlib.model.entity.documents

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Mask(
        @Expose
        @SerializedName("regexp")
        var regexp: String?,
        @Expose
        @SerializedName("message")
        var message: String?
) : Parcelable
