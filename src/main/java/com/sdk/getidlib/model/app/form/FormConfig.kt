/*
 * Holds form settings: whether consent is shown on the form, and a map from each section name to
 * its list of FormField. The Parcelable code writes the consent flag as an int, then the section
 * count and, for each section, its name, its field count and each field through
 * FormField.writeToParcel. Creator reads the same sequence and rebuilds each field with
 * FormField.CREATOR. There is no null flag because formFields is non-null.
 */
package com.sdk.getidlib.model.app.form

import android.os.Parcel
import android.os.Parcelable

/**
 * Default is one "Form" section with five fields. The Sex field sets no category, so it takes
 * FormField's default.
 */
data class FormConfig (
    var isNeedToShowConsentOnForm: Boolean = false,
    var formFields: Map<String, ArrayList<FormField>> = hashMapOf(
        "Form" to arrayListOf(
            FormField(
                title = "First name",
                valueType = FormValueType.TEXT,
                category = CategoryType.FIRST_NAME,
            ),
            FormField(
                title = "Last name",
                valueType = FormValueType.TEXT,
                category = CategoryType.LAST_NAME,
            ),
            FormField(
                title = "Email",
                valueType = FormValueType.TEXT,
                category = CategoryType.EMAIL,
            ),
            FormField(
                title = "Date of birth",
                valueType = FormValueType.DATE,
                category = CategoryType.DATE_OF_BIRTH,
            ),
            FormField(
                title = "Sex",
                valueType = FormValueType.SEX,
            )
        ),
    ),

) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FormConfig> = Creator()
        }

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {

            // The Boolean goes through an int: true is written as 1, and the reader treats any
            // non-zero value as true.
            out.writeInt(if (isNeedToShowConsentOnForm) 1 else 0)

            // form fields
            out.writeInt(formFields.size)
            for (entry in formFields) {
                out.writeString(entry.key)

                out.writeInt(entry.value.size)
                for (f in entry.value) {
                    // FormField writes its data inline with no length prefix, so FormField.CREATOR
                    // must read back exactly these bytes or every later section falls out of
                    // alignment.
                    f.writeToParcel(out, flags)
                }

            }
        }

        class Creator: Parcelable.Creator<FormConfig> {
            override fun createFromParcel(parcel: Parcel): FormConfig {

                val isNeedToShowConsentOnForm = parcel.readInt() != 0

                // data
                val size = parcel.readInt()
                // The map is rebuilt as a mutable map, so after parceling the section order
                // follows insertion order, which is the order the source map iterated in.
                val map = mutableMapOf<String, ArrayList<FormField>>()
                for (i in 0 until size) {
                    val key = parcel.readString()!!
                    val valueSize = parcel.readInt()
                    val list = arrayListOf<FormField>()
                    for (j in 0 until valueSize) {
                        list.add(FormField.CREATOR.createFromParcel(parcel))
                    }
                    map[key] = list
                }

                return FormConfig(
                    isNeedToShowConsentOnForm = isNeedToShowConsentOnForm,
                    formFields = map,
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<FormConfig>(size)
        }
}
