/*
 * Wraps one challenge outcome so it can be serialized with kotlinx or sent through a Parcel. Only
 * the enum's name goes into the parcel. Equality, hash and text all derive from that outcome
 * alone.
 */
package com.fensatia.customerauthn.sdk

import android.os.Parcel
import android.os.Parcelable
import app.authn.ChallengeOutcome

@kotlinx.serialization.Serializable
class CustomerAuthnResult(
    val action: ChallengeOutcome
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomerAuthnResult) return false
        return action == other.action
    }

    override fun hashCode(): Int {
        return action.hashCode()
    }

    override fun toString(): String {
        return "CustomerAuthnResult(action=$action)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Stores the constant's name. createFromParcel resolves it with valueOf, which throws
        // IllegalArgumentException for a name with no matching constant.
        parcel.writeString(action.name)
    }

    class CustomerAuthnResultCreator : Parcelable.Creator<CustomerAuthnResult> {
        override fun createFromParcel(parcel: Parcel): CustomerAuthnResult {
            return CustomerAuthnResult(
                ChallengeOutcome.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<CustomerAuthnResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomerAuthnResult> = CustomerAuthnResultCreator()
    }
}
