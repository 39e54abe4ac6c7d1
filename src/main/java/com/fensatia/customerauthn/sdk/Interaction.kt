/*
 * Pairs an AppRequestType with an optional QR code string for serialization and Parcel transport;
 * the enum is written as its constant name and rebuilt with valueOf.
 */
package com.fensatia.customerauthn.sdk

import android.os.Parcel
import android.os.Parcelable
import app.authn.AppRequestType
import kotlinx.serialization.Serializable

@Serializable
data class Interaction(
  val type: AppRequestType,
  val qrCode: String? = null
): Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // The write order, type name then QR code, must match the read order in createFromParcel.
    parcel.writeString(type.name)
    parcel.writeString(qrCode)
  }

  override fun describeContents(): Int
  = 0


  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<Interaction> = InteractionCreator()
  }

  class InteractionCreator: Parcelable.Creator<Interaction> {
    override fun createFromParcel(parcel: Parcel): Interaction {
      // valueOf throws IllegalArgumentException if the stored name matches no AppRequestType
      // constant; the QR code may come back null.
      return Interaction(
        AppRequestType.valueOf(parcel.readString()!!),
        parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<Interaction?> {
      return arrayOfNulls(size)
    }

  }

}
