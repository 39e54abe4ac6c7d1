/*
 * Carries one screen event (step, step phase, client timestamp and an optional liveness server
 * message), both as a Gson-serialized body and as a Parcelable. writeToParcel writes the three
 * strings, then an int presence flag, then the nested object when present.
 * Creator.createFromParcel reads them back in that same order, so any field change must be made in
 * both places together.
 */
package com.sdk.getidlib.model.entity.events

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.sdk.getidlib.model.entity.liveness.LivenessResponse

@Keep
data class EventScreen(
    @Expose
    @SerializedName(value = "step")
    var step: String? = null,

    @Expose
    @SerializedName(value = "stepPhase")
    var stepPhase: String? = null,

    @Expose
    @SerializedName(value = "clientTimestamp")
    var clientTimestamp: String? = null,

    @Expose
    @SerializedName("livenessServerMessage")
    var livenessServerMessage: LivenessResponse.LivenessDataResponse? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(step)
        out.writeString(stepPhase)
        out.writeString(clientTimestamp)
        // Presence flag followed by the nested object, if any
        val livenessServerMessage = this.livenessServerMessage
        if (livenessServerMessage == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            livenessServerMessage.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<EventScreen> {
        /**
         * Mirrors writeToParcel's order. A flag of 0 yields a null message, and any other value
         * reads the nested object through LivenessDataResponse's CREATOR.
         */
        override fun createFromParcel(parcel: Parcel): EventScreen {
            return EventScreen(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null
                else LivenessResponse.LivenessDataResponse.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<EventScreen?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventScreen> = Creator()
    }
}
