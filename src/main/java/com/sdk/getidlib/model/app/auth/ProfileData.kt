/*
 * Holds an optional string-to-string profile map and parcels it by hand in the same layout as
 * Label: a 0/1 flag for null, the entry count, then a key and a value for each entry.
 */
package com.sdk.getidlib.model.app.auth

import android.os.Parcel
import android.os.Parcelable

class ProfileData(
    val data: Map<String, String>? = null,

    ) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileData> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (data == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)

            // data
            out.writeInt(data.size)
            for (entry in data) {
                out.writeString(entry.key)

                out.writeString(entry.value)
            }
        }
    }

    class Creator: Parcelable.Creator<ProfileData> {
        override fun createFromParcel(parcel: Parcel): ProfileData {

            // data
            val labels: MutableMap<String, String>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val map = mutableMapOf<String, String>()
                for (i in 0 until size) {
                    map[parcel.readString()!!] = parcel.readString()!!
                }
                map
            }

            return ProfileData(
                data = labels,
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<ProfileData>(size)
    }
}
