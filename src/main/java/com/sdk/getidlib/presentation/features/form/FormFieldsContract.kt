/*
 * Contract for the form screen: the view renders the fields, the consent mark and the accept
 * button state, and preloads the country and sex dropdown lists. The presenter toggles consent,
 * receives edited fields, and supplies the title, locale and RTL direction.
 */
package com.sdk.getidlib.presentation.features.form

import com.sdk.getidlib.model.app.form.FormField
import com.sdk.getidlib.presentation.global.BaseContract
import java.util.Locale

interface FormFieldsContract {
    interface View : BaseContract.View {
        fun changeAcceptButtonState(isChecked: Boolean)

        fun changeConsentStateIcon(isChecked: Boolean)

        fun changeConsentCheckMarkVisibility(isVisible: Boolean)

        fun showFields(fields: ArrayList<FormField>)

        fun preLoadCountriesToDropDown(countries: List<String>)

        fun preLoadSexListToDropDown(sexList: ArrayList<String>)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun changeConsentState()

        fun formFieldsUpdated(arrayList: ArrayList<FormField>)

        fun isRTL(): Boolean

        fun setFormTitle(title: String)

        fun getLocale(): Locale
    }
}
