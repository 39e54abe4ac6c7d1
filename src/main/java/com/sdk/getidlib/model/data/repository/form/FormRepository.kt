/*
 * Declares access to form fields grouped by string key, to profile data fields, and to one form
 * field looked up by id.
 */
package com.sdk.getidlib.model.data.repository.form

import com.sdk.getidlib.model.app.form.FormField
import com.sdk.getidlib.model.entity.configuration.Fields

interface FormRepository {

    fun onUpdateForm(formFields: Map<String, ArrayList<FormField>>)
    fun createOrUpdateFormField(formField: FormField)
    fun getFormFields(): Map<String, ArrayList<FormField>>
    fun addFormFields(formFields: Map<String, ArrayList<FormField>>)
    fun setProfileData(profileDataList: ArrayList<Fields>)
    fun getProfileData(): ArrayList<Fields>
    fun getFormById(formId: String): FormField?
}
