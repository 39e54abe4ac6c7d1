/*
 * Holds in memory the current document choice: the selected country and document, front and back
 * ids, gallery and guideline flags, plus the client-supplied acceptable documents and their
 * filtered form. Callers read and write the fields directly, and clean returns the per-document
 * selection to its starting values.
 */
package com.sdk.getidlib.model.data.cache.runtime

import com.sdk.getidlib.helpers.empty
import com.sdk.getidlib.model.entity.countries.Country
import com.sdk.getidlib.model.entity.countries.Document
import com.sdk.getidlib.presentation.features.photo_document.DocumentState

internal class DocumentTypeState {

    // Current Document stuff
    var country = defaultCountry()
    var document = defaultDocument()
    var composition = DocumentState.SINGLE
    var fromGallery = false
    var isShowGuideline = true
    var allowDocumentPhotosFromGallery: Boolean = false

    var frontId: String? = null
    var backId: String? = null

    var isPrefillRequire: Boolean = false
    var allowSkippingValidation: Int = 3
    var isRTL: Boolean = false

    // App configuration data
    var mrzRecord: String = String.empty
    var defaultFrameShape: String? = null

    var requiredFields: List<String> = emptyList()
    var filteredAcceptableDocuments = emptyMap<String, Country>()
    var acceptableDocumentsFromClient: Map<String, List<String>>? = null

    /**
     * Each call builds a new instance, so a reset never shares objects with the previous
     * selection.
     */
    private fun defaultCountry() = Country(String.empty, emptyList())
    private fun defaultDocument() = Document()

    /**
     * clean leaves allowDocumentPhotosFromGallery, allowSkippingValidation, isRTL, mrzRecord and
     * defaultFrameShape unchanged, so those keep their last assigned values across resets.
     */
    fun clean() {
        country = defaultCountry()
        document = defaultDocument()
        composition = DocumentState.SINGLE
        fromGallery = false
        isShowGuideline = true

        frontId = null
        backId = null

        isPrefillRequire = false
        requiredFields = emptyList()

        acceptableDocumentsFromClient = null
        filteredAcceptableDocuments = emptyMap()
    }

}
