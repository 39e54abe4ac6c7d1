/*
 * Form value kinds that cross a Parcel by name: writeToParcel writes the constant's name, and
 * Creator reads it back with valueOf.
 */
package com.sdk.getidlib.model.app.form

import android.os.Parcel
import android.os.Parcelable

enum class FormValueType: Parcelable {
    TEXT,
    DATE,
    SEX,
    COUNTRY,
    BOOLEAN,
    FILE
    ;

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FormValueType> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.name)
    }

    class Creator: Parcelable.Creator<FormValueType> {
        override fun createFromParcel(parcel: Parcel): FormValueType {
            // An unknown name throws IllegalArgumentException and a null one a
            // NullPointerException, so both ends need the same constants.
            return FormValueType.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int) = arrayOfNulls<FormValueType>(size)
    }

}
