/*
 * Holds issue strings separately for the front and back sides; each list may be null.
 */
package com.sdk.getidlib.model.entity.documents

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal class PhotoIssues(
        @Expose
        @SerializedName("front")
        var front: List<String>?,
        @Expose
        @SerializedName("back")
        var back: List<String>?
)
