/*
 * Wraps one authenticator type as a Parcelable value whose equality, hash and text depend only on
 * that type. The constructor is internal to the module, yet the public CREATOR rebuilds instances
 * from the enum name written to the parcel.
 */
package com.fensatia.customerauthn.sdk

import android.os.Parcel
import android.os.Parcelable
import app.authn.AuthenticatorType

class Authentication internal constructor(
    val factorType: AuthenticatorType
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Authentication) return false
        return factorType == other.factorType
    }

    override fun hashCode(): Int {
        return factorType.hashCode()
    }

    override fun toString(): String {
        return "Authentication(factorType=$factorType)"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(factorType.name)
    }

    class AuthenticationCreator : Parcelable.Creator<Authentication> {
        override fun createFromParcel(parcel: Parcel): Authentication {
            // valueOf throws IllegalArgumentException for a name that has no AuthenticatorType
            // constant, and a null string fails at !!.
            return Authentication(AuthenticatorType.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<Authentication?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Authentication> = AuthenticationCreator()
    }

}
