/*
 * Holds an application id, which defaults to String.empty, and parcels it as a single string that
 * Creator reads back from the same position.
 */
package com.sdk.getidlib.model.entity.events

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.sdk.getidlib.helpers.empty

@Keep
class GetIDApplication(
    var applicationId: String = String.empty,
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(applicationId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<GetIDApplication> {
        override fun createFromParcel(parcel: Parcel): GetIDApplication {
            // The !! throws if the parcel holds a null string here. A parcel written by
            // writeToParcel from a non-null applicationId reads back non-null.
            return GetIDApplication(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<GetIDApplication?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetIDApplication> = Creator()
    }

}
