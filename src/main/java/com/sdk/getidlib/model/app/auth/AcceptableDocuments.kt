/*
 * Carries an optional map from string keys to lists of DocumentEnum and makes it Parcelable by
 * hand. writeToParcel writes a presence flag, then the entry count, then for each entry the key,
 * the list length and each constant's name. Creator.createFromParcel must read the same fields in
 * the same order to rebuild the map.
 */
package com.sdk.getidlib.model.app.auth

import android.os.Parcel
import android.os.Parcelable

import com.sdk.getidlib.model.app.document.DocumentEnum

class AcceptableDocuments(
    val data: Map<String, List<DocumentEnum>>? = null,

    ) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AcceptableDocuments> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A leading 0/1 flag keeps null apart from an empty map: null writes just 0, while an
        // empty map writes 1 and then 0.
        if (data == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)

            // data
            out.writeInt(data.size)
            for (entry in data) {
                out.writeString(entry.key)

                out.writeInt(entry.value.size)
                for (v in entry.value) {
                    // This writes the constant's name, such as DRIVING_LICENCE, not its
                    // documentName, and the reader's valueOf depends on that.
                    out.writeString(v.name)
                }

            }
        }
    }

    class Creator: Parcelable.Creator<AcceptableDocuments> {
        override fun createFromParcel(parcel: Parcel): AcceptableDocuments {

            // data
            val data: MutableMap<String, MutableList<DocumentEnum>>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val map = mutableMapOf<String, MutableList<DocumentEnum>>()
                for (i in 0 until size) {
                    val key = parcel.readString()!!
                    val valueSize = parcel.readInt()
                    val list = mutableListOf<DocumentEnum>()
                    for (j in 0 until valueSize) {
                        list.add(DocumentEnum.valueOf(parcel.readString()!!))
                    }
                    map[key] = list
                }
                map
            }

            return AcceptableDocuments(
                data = data,
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<AcceptableDocuments>(size)
    }
}
