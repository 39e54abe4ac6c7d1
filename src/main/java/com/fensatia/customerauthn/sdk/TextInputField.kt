/*
 * Describes a free-text input with length limits, a masking flag and the entered answer, and
 * flattens it to a Parcel for passing between Android components. createFromParcel must read
 * fields in exactly the order writeToParcel writes them, because values are stored by position,
 * and a mismatch shifts every later read.
 */
package com.fensatia.customerauthn.sdk

import android.os.Parcel
import android.os.Parcelable
import app.authn.InputAttribute
import app.authn.InputField
import app.authn.InputType
import app.authn.SdkError

data class TextInputField(
    val label: String,
    val hint: String? = null,
    val defaultValue: String? = null,
    val minLength: Int,
    val maxLength: Int,
    val masked: Boolean,
    var answer: String? = null,
    override val inputID: String,
    override val type: InputType,
    override val required: Boolean,
    override val orderID: Int? = null,
    override val error: SdkError? = null,
    override val attribute: InputAttribute = InputAttribute.TEXT
) : InputField {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(hint)
        parcel.writeString(defaultValue)
        parcel.writeInt(minLength)
        parcel.writeInt(maxLength)
        // Booleans go out as 1 or 0, and the reader treats any non-zero int as true.
        parcel.writeInt(if (masked) 1 else 0)
        parcel.writeString(answer)
        parcel.writeString(inputID)
        // Enums are stored by name and restored with valueOf, which throws
        // IllegalArgumentException if the name matches no constant.
        parcel.writeString(type.name)
        parcel.writeInt(if (required) 1 else 0)
        // presence flag, followed by the value only when orderID is set
        val orderID = this.orderID
        // Worked case: orderID 3 writes 1 then 3, while null writes only 0, so the reader consumes
        // one or two ints.
        if (orderID == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(orderID)
        }
        // The nested error is read back with this class's class loader; a null error is written as
        // a null marker and comes back as null.
        parcel.writeParcelable(error, flags)
        parcel.writeString(attribute.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TextInputField> {
        override fun createFromParcel(parcel: Parcel): TextInputField {
            return TextInputField(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()!!,
                InputType.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(), // returns null if first int is 0, or second int if first int is 1
                parcel.readParcelable(TextInputField::class.java.classLoader),
                InputAttribute.valueOf(parcel.readString()!!),
            )
        }

        override fun newArray(size: Int): Array<TextInputField?> {
            return arrayOfNulls(size)
        }
    }
}
