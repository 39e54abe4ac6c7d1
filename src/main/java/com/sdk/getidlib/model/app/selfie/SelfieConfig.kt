/*
 * Carries the selfie step's single guidelines flag and writes it to a parcel as one int, 1 for
 * true and 0 for false.
 */
package com.sdk.getidlib.model.app.selfie

import android.os.Parcel
import android.os.Parcelable

/**
 * Configuration of the selfie step.
 *
 * @property [isShowGuidelines] Defines if the guidelines are shown.
 */
data class SelfieConfig(
    var isShowGuidelines: Boolean = true,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel){
            writeInt(if (isShowGuidelines) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<SelfieConfig> {
        /**
         * Any nonzero int reads back as true, so a parcel written by writeToParcel restores the
         * same flag.
         */
        override fun createFromParcel(parcel: Parcel): SelfieConfig {
            return SelfieConfig(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<SelfieConfig?> {
            return arrayOfNulls(size)
        }
    }


}
