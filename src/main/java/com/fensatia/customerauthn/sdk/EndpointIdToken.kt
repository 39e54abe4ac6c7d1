/*
 * Carries one token string that can be serialized with kotlinx.serialization or sent through a
 * Parcel, written and read as a single string.
 */
package com.fensatia.customerauthn.sdk

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class EndpointIdToken(
  val token: String
): Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(token)
  }

  override fun describeContents(): Int
  = 0


  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<EndpointIdToken> = EndpointIdTokenCreator()
  }

  class EndpointIdTokenCreator: Parcelable.Creator<EndpointIdToken> {
    override fun createFromParcel(parcel: Parcel): EndpointIdToken {
      // The non-null assertion throws if this parcel slot holds null; writeToParcel only writes
      // the non-nullable token, so a parcel it produced is read without error.
      return EndpointIdToken(
        parcel.readString()!!
      )
    }

    override fun newArray(size: Int): Array<EndpointIdToken?> {
      return arrayOfNulls(size)
    }

  }
}
