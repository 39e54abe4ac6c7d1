/*
 * Describes a numeric input field with bounds, an optional default and a settable answer, usable
 * as an InputField and as a Parcelable. writeToParcel and createFromParcel share one fixed field
 * order. Each nullable number is preceded by an int flag, 0 for absent and 1 for present, which
 * the reader checks before reading a value. Enum properties travel as their names and are restored
 * with valueOf.
 */
package com.fensatia.customerauthn.sdk

import android.os.Parcel
import android.os.Parcelable
import app.authn.InputAttribute
import app.authn.InputField
import app.authn.InputType
import app.authn.SdkError

/**
 * answer is the only var, so it can be set after construction while every other property stays
 * fixed.
 */
data class NumberInputField(
  val label: String,
  val hint: String? = null,
  val defaultValue: Double? = null,
  val min: Double,
  val max: Double,
  val masked: Boolean = false,
  var answer: Double? = null,
  override val inputID: String,
  override val type: InputType,
  override val required: Boolean,
  override val orderID: Int? = null,
  override val error: SdkError? = null,
  override val attribute: InputAttribute = InputAttribute.NUMBER
): Parcelable, InputField {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(label)
    parcel.writeString(hint)
    // For example, defaultValue 5.0 writes int 1 then double 5.0, while null writes only int 0 and
    // no double.
    if(defaultValue == null) parcel.writeInt(0)
    else {
      parcel.writeInt(1)
      parcel.writeDouble(defaultValue)
    }
    parcel.writeDouble(min)
    parcel.writeDouble(max)
    parcel.writeInt(if(masked) 1 else 0)
    if(answer == null) parcel.writeInt(0)
    else {
      parcel.writeInt(1)
      // The !! is needed because answer is a var, so Kotlin cannot smart-cast it after the null
      // check.
      parcel.writeDouble(answer!!)
    }
    parcel.writeString(inputID)
    parcel.writeString(type.name)
    parcel.writeInt(if(required) 1 else 0)
    if(orderID == null) parcel.writeInt(0)
    else {
      parcel.writeInt(1)
      parcel.writeInt(orderID)
    }
    // readParcelable below is given NumberInputField's class loader to rebuild this value.
    parcel.writeParcelable(error, flags)
    parcel.writeString(attribute.name)
  }

  override fun describeContents(): Int
  = 0

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<NumberInputField> = NumberInputFieldCreator()
  }

  class NumberInputFieldCreator: Parcelable.Creator<NumberInputField> {
    /**
     * Arguments are positional, so each read must line up with the write order; for defaultValue,
     * answer and orderID the flag int is read first and the value only when the flag is non-zero.
     */
    override fun createFromParcel(parcel: Parcel): NumberInputField {
      return NumberInputField(
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString()!!,
        InputType.valueOf(parcel.readString()!!),
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readParcelable(NumberInputField::class.java.classLoader),
        InputAttribute.valueOf(parcel.readString()!!)
      )
    }

    override fun newArray(size: Int): Array<NumberInputField?> {
      return arrayOfNulls(size)
    }

  }
}
