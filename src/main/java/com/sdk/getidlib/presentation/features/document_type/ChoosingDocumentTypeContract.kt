/*
 * Defines a country-then-document picker. The view shows a country drop-down, the chosen country,
 * a document list and an accept button state. The presenter receives selections by name and
 * reports RTL layout.
 */
package com.sdk.getidlib.presentation.features.document_type

import com.sdk.getidlib.model.entity.countries.Document
import com.sdk.getidlib.presentation.global.BaseContract

internal interface ChoosingDocumentTypeContract {
    interface View : BaseContract.View {
        fun setCountriesDropDown(countries: List<String>)
        fun showDropDownView(data: String)
        fun changeAcceptButtonState(isEnable: Boolean)
        fun showDocumentList(documents: ArrayList<Document>, current: Document)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun isRTL(): Boolean
        fun selectedCountry(countryName: String)
        fun selectedDocument(value: String)
    }
}
