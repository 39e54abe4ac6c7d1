/*
 * Reads and writes the form field map and the profile data kept in a shared FormState, passing
 * collections by reference without copying them.
 */
package com.sdk.getidlib.model.data.repository.form

import com.sdk.getidlib.model.app.form.FormField
import com.sdk.getidlib.model.data.cache.runtime.FormState
import com.sdk.getidlib.model.entity.configuration.Fields

class FormRepositoryImpl(private val formState: FormState) : FormRepository {

    override fun createOrUpdateFormField(formField: FormField) {
        // No-op
    }

    override fun onUpdateForm(formFields: Map<String, ArrayList<FormField>>) {
        // The argument itself becomes the state map, and it must be a HashMap for this cast to
        // succeed.
        formState.formFields = formFields as HashMap<String, ArrayList<FormField>>
    }

    override fun addFormFields(formFields: Map<String, ArrayList<FormField>>) {
        // Clears and refills the existing map in place, so keys missing from the argument are
        // dropped and earlier references to the map see the new contents.
        formState.formFields.clear()
        formFields.forEach { (title, formFieldList) ->
            formState.formFields[title] = formFieldList
        }
    }

    override fun getFormFields(): HashMap<String, ArrayList<FormField>> = formState.formFields

    override fun setProfileData(profileDataList: ArrayList<Fields>) {
        formState.profileDataList = profileDataList
    }

    override fun getProfileData(): ArrayList<Fields> = formState.profileDataList

    override fun getFormById(formId: String): FormField? {
        // Looks only under the fixed key "Form".
        return formState.getFormById("Form", formId)
    }
}
