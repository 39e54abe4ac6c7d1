/*
 * Holds one form field's title, value type, category, value, file, hint and mask, and moves it
 * across Android parcels with hand-written writing and reading code. writeToParcel and
 * createFromParcel go through the properties in the same fixed order, so adding or reordering a
 * property means changing both together. equals and hashCode use only the ten constructor
 * properties.
 */
package com.sdk.getidlib.model.app.form

import android.os.Parcel
import android.os.Parcelable
import com.sdk.getidlib.helpers.empty
import com.sdk.getidlib.model.entity.documents.Mask
import java.io.File
import java.util.UUID
import kotlinx.parcelize.parcelableCreator

data class FormField(
    var title: String = "Title",
    var valueType: FormValueType = FormValueType.TEXT,
    var category: CategoryType = CategoryType.CUSTOM,
    var fieldType: String? = String.empty,
    var file: File? = null,
    var value: String = String.empty,
    var isRequired: Boolean = true,
    var displayHint: Boolean = false,
    var hint: String? = null,
    var mask: Mask? = null,
) : Parcelable {
    // Not written to the parcel; every new instance gets a fresh id.
    var id: String = UUID.randomUUID().toString()

    /**
     * Writes in exactly the order createFromParcel reads. Booleans go out as 1 or 0, and the two
     * enums write themselves through their own writeToParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        valueType.writeToParcel(parcel, flags)
        category.writeToParcel(parcel, flags)
        parcel.writeString(fieldType)
        parcel.writeSerializable(file)
        parcel.writeString(value)
        parcel.writeInt(if (isRequired) 1 else 0)
        parcel.writeInt(if (displayHint) 1 else 0)
        parcel.writeString(hint)
        // A presence int comes before the mask: 1 followed by the mask's data, or 0 alone, so the
        // reader knows whether mask data follows.
        mask.let {
            if (it != null) {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares the ten constructor properties one by one. id is not compared, so two fields that
     * differ only in id are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FormField) return false
        if (title != other.title) return false
        if (valueType != other.valueType) return false
        if (category != other.category) return false
        if (fieldType != other.fieldType) return false
        if (file != other.file) return false
        if (value != other.value) return false
        if (isRequired != other.isRequired) return false
        if (displayHint != other.displayHint) return false
        if (hint != other.hint) return false
        if (mask != other.mask) return false
        return true
    }

    /**
     * Combines the same properties as equals, in the same order, multiplying by 31 at each step.
     * Null properties add 0 and booleans add 1 or 0, so equal fields always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + valueType.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + (fieldType?.hashCode() ?: 0)
        result = 31 * result + (file?.hashCode() ?: 0)
        result = 31 * result + value.hashCode()
        result = 31 * result + (if (isRequired) 1 else 0)
        result = 31 * result + (if (displayHint) 1 else 0)
        result = 31 * result + (hint?.hashCode() ?: 0)
        result = 31 * result + (mask?.hashCode() ?: 0)
        return result
    }

    companion object CREATOR : Parcelable.Creator<FormField> {
        override fun createFromParcel(parcel: Parcel): FormField {
            val title = parcel.readString()!!
            // The enum creators read from the current parcel position, so they must come right
            // after title to match the write order.
            val valueType = FormValueType.CREATOR.createFromParcel(parcel)
            val category = CategoryType.CREATOR.createFromParcel(parcel)
            val fieldType = parcel.readString()
            val file = parcel.readSerializable() as File?
            val value = parcel.readString()!!
            val isRequired = parcel.readInt() != 0
            val displayHint = parcel.readInt() != 0
            val hint = parcel.readString()
            val maskExists = parcel.readInt() != 0
            // Mask data is read only when the flag was nonzero. Otherwise mask stays null and
            // nothing more is read from the parcel.
            val mask = if (maskExists) parcelableCreator<Mask>().createFromParcel(parcel) else null

            return FormField(
                title, valueType, category, fieldType, file, value, isRequired, displayHint, hint, mask
            )
        }

        override fun newArray(size: Int): Array<FormField?> {
            return arrayOfNulls(size)
        }
    }
}
