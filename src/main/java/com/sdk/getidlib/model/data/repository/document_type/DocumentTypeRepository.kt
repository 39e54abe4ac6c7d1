/*
 * Declares the state store for the document-capture flow. It covers the chosen country and
 * document, the captured front and back image files with their paths, a retry counter, and
 * acceptable documents merged from client and server lists. It also holds display flags and the
 * suspend call that uploads the captured images.
 */
package com.sdk.getidlib.model.data.repository.document_type

import com.sdk.getidlib.model.entity.countries.Country
import com.sdk.getidlib.model.entity.countries.Document
import com.sdk.getidlib.model.entity.documents.DocumentData
import com.sdk.getidlib.presentation.features.photo_document.DocumentState
import retrofit2.Response
import java.io.File

internal interface DocumentTypeRepository {
    fun clearBack()
    fun clearFront()
    fun incrementTries()
    fun resetTries()
    /**
     * Uploads whatever images were last given to setFrontImage and setBackImage.
     */
    suspend fun sendDocument(): Response<DocumentData>
    /**
     * Set this before the server map: the implementation filters the server data against this map
     * and then discards it.
     */
    fun setAcceptableDocumentsFromClient(documents: Map<String, List<String>>)
    fun setAcceptableDocumentsFromServer(documents: Map<String, Country>)
    fun setBackImage(back: File)
    fun setFrontImage(front: File)


    fun onUpdateCountry(country: Country)
    fun onUpdateDocument(document: Document)

    fun saveMrzRecord(mrz: String)
    fun saveAllowDocumentPhotosFromGallery(value: Boolean)
    fun isFromGallery(value: Boolean)

    /**
     * The implementation matches on title and throws when nothing matches.
     */
    fun getDocumentByName(document: String): Document

    fun getIsRTL(): Boolean
    fun setIsRTL(value: Boolean)

    var defaultFrameShape: String?
    var backId: String?
    var frontId: String?
    var allowSkippingValidation: Int
    var composition: DocumentState
    var documents: ArrayList<Document>
    var isShowGuideline: Boolean
    var prefillRequired: Boolean
    var requiredFields: List<String>

    // getters
    val fromGallery: Boolean
    val acceptableDocuments: Map<String, Country>
    val frontPath: String?
    val backPath: String?
    val allowDocumentPhotosFromGallery: Boolean
    val defaultComposition: DocumentState
    val country: Country
    val document: Document
    val mrzRecord: String?
    val tries: Int
}
