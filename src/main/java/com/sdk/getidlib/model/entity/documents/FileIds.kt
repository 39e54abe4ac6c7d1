/*
 * Holds front and back file ids from JSON; either side may be null.
 */
package com.sdk.getidlib.model.entity.documents

import com.google.gson.annotations.SerializedName

class FileIds(
        @SerializedName("front")
        var front: String?,
        @SerializedName("back")
        var back: String?
)
