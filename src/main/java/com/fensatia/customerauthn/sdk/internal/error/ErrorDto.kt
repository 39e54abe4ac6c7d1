/*
 * Holds an SDK error's type and description as a value that can be passed through a Parcel, for
 * example inside an Intent or a Bundle. Equality, hashing and text output all use both fields.
 * writeToParcel and ErrorDtoCreator form a pair that must write and read the fields in the same
 * order.
 */
package com.fensatia.customerauthn.sdk.internal.error

import android.os.Parcel
import android.os.Parcelable
import app.authn.ErrorType
import app.authn.SdkError

internal class ErrorDto(
    override val type: ErrorType,
    override val description: String,
) : SdkError , Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorDto) return false

        if (type != other.type) return false
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        // The hash is 31 * type.hashCode() + description.hashCode(), so two instances that are
        // equal under equals hash the same.
        result = 31 * result + description.hashCode()
        return result
    }

    override fun describeContents() = 0

    override fun toString(): String {
        return "ErrorDto(type=$type, description=$description)"
    }

    /**
     * Stores the enum by name, not by ordinal, so reordering the ErrorType constants still reads
     * back the same type.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type.name)
        out.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorDto> = ErrorDtoCreator()
    }

    class ErrorDtoCreator : Parcelable.Creator<ErrorDto> {
        /**
         * Reads in the order that writeToParcel writes. A missing string fails on !!, and an
         * unknown name makes valueOf throw.
         */
        override fun createFromParcel(parcel: Parcel): ErrorDto = ErrorDto(
            ErrorType.valueOf(parcel.readString()!!),
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<ErrorDto?> = arrayOfNulls(size)
    }
}
