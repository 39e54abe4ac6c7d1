/*
 * A name and value string pair that can be handled by kotlinx serialization or sent through an
 * Android Parcel. The parcel form writes the name, then the value, and the creator reads them back
 * in that order. Equality and hash cover both strings.
 */
package com.fensatia.customerauthn.sdk

import android.os.Parcel
import android.os.Parcelable

@kotlinx.serialization.Serializable
class CustomDataSet(
    val name: String,
    val value: String
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomDataSet) return false

        if (name != other.name) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "CustomDataSet(name=$name, value=$value)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(value)
    }

    class CustomDataSetCreator : Parcelable.Creator<CustomDataSet> {
        override fun createFromParcel(parcel: Parcel): CustomDataSet {
            // A null in either slot throws at !!. writeToParcel only writes the two non-null
            // properties.
            return CustomDataSet(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CustomDataSet?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomDataSet> = CustomDataSetCreator()
    }
}
