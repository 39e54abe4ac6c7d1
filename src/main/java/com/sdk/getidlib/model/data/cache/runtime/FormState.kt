/*
 * Caches form fields per form id, along with a list of profile data. formFields stays empty until
 * clean is called, which fills it with a single "Form" entry of five built-in fields whose labels
 * come from string resources of the given Context. getFormById then looks up a field by id within
 * one form.
 */
package com.sdk.getidlib.model.data.cache.runtime

import android.content.Context
import com.sdk.getidlib.R
import com.sdk.getidlib.model.app.form.CategoryType
import com.sdk.getidlib.model.app.form.FormField
import com.sdk.getidlib.model.app.form.FormValueType
import com.sdk.getidlib.model.entity.configuration.Fields

class FormState(private val context: Context) {

    var formFields: HashMap<String, ArrayList<FormField>> = HashMap()

    var profileDataList: ArrayList<Fields> = ArrayList()

    /**
     * Builds fresh FormField objects on each call, so every clean starts from new field instances.
     */
    private fun preConfigFields(): ArrayList<FormField> {
        return arrayListOf(
            FormField(
                context.getString(R.string.first_name),
                FormValueType.TEXT,
                CategoryType.FIRST_NAME
            ),
            FormField(
                context.getString(R.string.last_name),
                FormValueType.TEXT,
                CategoryType.LAST_NAME
            ),
            FormField(
                context.getString(R.string.email),
                FormValueType.TEXT,
                CategoryType.EMAIL
            ),
            FormField(
                context.getString(R.string.date_of_birth),
                FormValueType.DATE,
                CategoryType.DATE_OF_BIRTH
            ),

            FormField(
                context.getString(R.string.sex),
                FormValueType.SEX
            )
        )
    }

    private fun preConfigMapsFields(): HashMap<String, ArrayList<FormField>> {
        return hashMapOf("Form" to preConfigFields())
    }


    fun clean() {
        formFields = preConfigMapsFields()
    }

    fun getFormById(formId: String, fieldId: String): FormField? {
        // The !! throws NullPointerException when formId has no entry, for example before clean
        // has run, while a missing fieldId only yields null.
        return formFields[formId]!!.find { it.id == fieldId }
    }

}
