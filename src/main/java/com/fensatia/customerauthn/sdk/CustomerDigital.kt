/*
 * Holds an optional username that can be serialized with kotlinx.serialization or passed through
 * an Android Parcel; writeToParcel and the creator handle the one string in the same order.
 */
package com.fensatia.customerauthn.sdk

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class CustomerDigital(
  val username: String? = ""
): Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(username)
  }

  override fun describeContents(): Int
  = 0


  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<CustomerDigital> = CustomerDigitalCreator()
  }

  class CustomerDigitalCreator: Parcelable.Creator<CustomerDigital> {
    override fun createFromParcel(parcel: Parcel): CustomerDigital {
      // readString gives null when null was written, so a null username comes back as null and not
      // as the empty default.
      return CustomerDigital(
        parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<CustomerDigital?> {
      return arrayOfNulls(size)
    }

  }
}
