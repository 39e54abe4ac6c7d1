/*
 * Wraps an optional string-to-string metadata map in a hand-written Parcelable. writeToParcel
 * emits a 0/1 null flag, then the size, then alternating key and value strings. Creator reads them
 * back in that order into a mutable map, so the two sides must stay in step.
 */
package com.sdk.getidlib.model.app.auth

import android.os.Parcel
import android.os.Parcelable

class Label(
    val metadata: Map<String, String>? = null,

    ) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Label> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (metadata == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)

            // labels
            out.writeInt(metadata.size)
            for (entry in metadata) {
                out.writeString(entry.key)
                out.writeString(entry.value)
            }
        }
    }

    class Creator: Parcelable.Creator<Label> {
        override fun createFromParcel(parcel: Parcel): Label {

            // labels
            val labels: MutableMap<String, String>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val map = mutableMapOf<String, String>()
                for (i in 0 until size) {
                    // Kotlin evaluates the key read before the value read, which matches the
                    // key-then-value order used when writing; a null string in either position
                    // throws at !!.
                    map[parcel.readString()!!] = parcel.readString()!!
                }
                map
            }

            return Label(
                metadata = labels,
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<Label>(size)
    }
}
