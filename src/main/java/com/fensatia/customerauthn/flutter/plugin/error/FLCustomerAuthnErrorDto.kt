/*
 * Carries an error type and description through an Android Parcel. The enum goes in by name and
 * the description as a string, and createFromParcel reads them back in that order.
 */
package com.fensatia.customerauthn.flutter.plugin.error

import android.os.Parcel
import android.os.Parcelable
import errors.CustomerAuthnErrorInfo
import common.ErrorType

data class FLCustomerAuthnErrorDto(
    override val type: ErrorType,
    override val description: String
): CustomerAuthnErrorInfo {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FLCustomerAuthnErrorDto> {
        override fun createFromParcel(parcel: Parcel): FLCustomerAuthnErrorDto {
            // Fields are read in write order. A null string throws at !!, and a name with no
            // matching ErrorType constant makes valueOf throw IllegalArgumentException.
            return FLCustomerAuthnErrorDto(
                ErrorType.valueOf(parcel.readString()!!),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<FLCustomerAuthnErrorDto?> {
            return arrayOfNulls(size)
        }
    }
}
