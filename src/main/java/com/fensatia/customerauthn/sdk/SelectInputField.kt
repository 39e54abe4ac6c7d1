/*
 * Describes a select-style input, with its allowed values, selection bounds and chosen answers,
 * and flattens it to a Parcel so it can cross Android component boundaries. writeToParcel and
 * createFromParcel walk the same field sequence, so any field that is added, removed or reordered
 * must change both, or every later read shifts and misparses.
 */
package com.fensatia.customerauthn.sdk

import android.os.Parcel
import android.os.Parcelable
import app.authn.InputAttribute
import app.authn.InputField
import app.authn.InputType
import app.authn.SdkError

data class SelectInputField(
    val label: String,
    val hint: String? = null,
    val defaultValue: String? = null,
    val values: List<String>,
    val minToSelect: Int,
    val maxToSelect: Int,
    var answers: List<String>? = null,
    override val inputID: String,
    override val type: InputType,
    override val required: Boolean,
    override val orderID: Int? = null,
    override val error: SdkError? = null,
    override val attribute: InputAttribute = InputAttribute.SELECT
) : InputField {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(hint)
        parcel.writeString(defaultValue)
        parcel.writeStringList(values)
        parcel.writeInt(minToSelect)
        parcel.writeInt(maxToSelect)
        // A null answers list is written as a null marker, and createStringArrayList on the read
        // side gives back null, not an empty list.
        parcel.writeStringList(answers)
        parcel.writeString(inputID)
        // Enums travel by name and come back through valueOf, which throws
        // IllegalArgumentException when the name matches no constant.
        parcel.writeString(type.name)
        parcel.writeInt(if (required) 1 else 0)
        // presence flag, followed by the value only when orderID is set
        val orderID = this.orderID
        // Worked case: orderID 7 writes 1 then 7, while null writes only 0, so the reader consumes
        // one or two ints.
        if (orderID == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(orderID)
        }
        parcel.writeParcelable(error, flags)
        parcel.writeString(attribute.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SelectInputField> {
        override fun createFromParcel(parcel: Parcel): SelectInputField {
            return SelectInputField(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.createStringArrayList(),
                parcel.readString()!!,
                InputType.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(), // returns null if first int is 0, or second int if first int is 1
                parcel.readParcelable(SelectInputField::class.java.classLoader),
                InputAttribute.valueOf(parcel.readString()!!),
            )
        }

        override fun newArray(size: Int): Array<SelectInputField?> {
            return arrayOfNulls(size)
        }
    }
}
