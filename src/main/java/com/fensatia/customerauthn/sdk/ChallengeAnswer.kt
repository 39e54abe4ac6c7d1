/*
 * Records which button role was chosen for a challenge id and moves it through a Parcel as two
 * strings: the id first, then the enum name. Equality and hash use both fields, so two answers to
 * the same challenge with different roles are unequal.
 */
package com.fensatia.customerauthn.sdk

import android.os.Parcel
import android.os.Parcelable
import app.authn.Polarity

class ChallengeAnswer(
    val challengeId: String,
    val selectedButtonRole: Polarity
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChallengeAnswer) return false

        if (challengeId != other.challengeId) return false
        if (selectedButtonRole != other.selectedButtonRole) return false

        return true
    }

    override fun hashCode(): Int {
        var result = challengeId.hashCode()
        // Folds both fields together with multiplier 31, so the hash stays consistent with equals,
        // which compares the same two fields.
        result = 31 * result + selectedButtonRole.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChallengeAnswer(challengeId=$challengeId, selectedButtonRole=$selectedButtonRole)"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(challengeId)
        parcel.writeString(selectedButtonRole.name)
    }

    class ChallengeAnswerCreator : Parcelable.Creator<ChallengeAnswer> {
        override fun createFromParcel(parcel: Parcel): ChallengeAnswer {
            // Arguments are read in the order writeToParcel wrote them. Reversing them would pass
            // the enum name as the id and run valueOf on the id.
            return ChallengeAnswer(parcel.readString()!!, Polarity.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<ChallengeAnswer?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChallengeAnswer> = ChallengeAnswerCreator()
    }
}
