/*
 * Wraps at most one EventScreen as a request body, serialized under the JSON key "event".
 */
package com.sdk.getidlib.model.entity.events

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class FlowEventRequest(
    @Expose
    @SerializedName(value = "event")
    var eventScreen: EventScreen? = null,
)
