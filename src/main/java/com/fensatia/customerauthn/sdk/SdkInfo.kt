/*
 * Passes four version and identifier strings between Android components as a Parcelable;
 * writeToParcel and CREATOR must keep the same field order, because a parcel stores values by
 * position only.
 */
package com.fensatia.customerauthn.sdk

import android.os.Parcel
import android.os.Parcelable

data class SdkInfo(val sdkVersion: String, val transaktVersion: String, val endpointId: String, val channelId: String) :
    Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sdkVersion);
        parcel.writeString(transaktVersion);
        parcel.writeString(endpointId)
        parcel.writeString(channelId)
    }

    override fun describeContents(): Int {
        return 0;
    }

    companion object CREATOR : Parcelable.Creator<SdkInfo> {
        override fun createFromParcel(parcel: Parcel): SdkInfo {
            // Each !! throws if a null string was read back, so every field must be non-null when
            // written.
            return SdkInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SdkInfo?> {
            return arrayOfNulls(size);
        }
    }
}
