/*
 * Enumerates the categories a form field can carry, and makes the enum Parcelable by writing only
 * the constant's name.
 */
package com.sdk.getidlib.model.app.form

import android.os.Parcel
import android.os.Parcelable

enum class CategoryType: Parcelable {
    FIRST_NAME,
    LAST_NAME,
    EMAIL,
    ADDRESS,
    BIRTH_PLACE,
    NATIONALITY,
    PERSONAL_NUMBER,
    PHONE_NUMBER,
    CITY_OF_RESIDENCE,
    COUNTRY_OF_RESIDENCE,
    DOCUMENT_NUMBER,
    SEX,
    DATE_OF_BIRTH,
    DATE_OF_ISSUE,
    DATE_OF_EXPIRY,
    CUSTOM
    ;

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryType> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Because only the name is stored, renaming a constant stops parcels written before the
        // change from being read back.
        out.writeString(this.name)
    }

    class Creator: Parcelable.Creator<CategoryType> {
        override fun createFromParcel(parcel: Parcel): CategoryType {
            // valueOf throws IllegalArgumentException for a name that no constant has, and !!
            // throws on a null string.
            return CategoryType.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int) = arrayOfNulls<CategoryType>(size)
    }

}
