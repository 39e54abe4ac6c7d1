package com.sdk.getidlib.model.data.repository.document_type

import com.sdk.getidlib.app.common.objects.PhotoEnum
import com.sdk.getidlib.app.di.network.NetworkComponent
import com.sdk.getidlib.internal.AcceptableDocumentsFilter
import com.sdk.getidlib.model.data.cache.runtime.DocumentTypeState
import com.sdk.getidlib.model.data.cache.runtime.PhotoState
import com.sdk.getidlib.model.entity.countries.Country
import com.sdk.getidlib.model.entity.countries.Document
import com.sdk.getidlib.model.entity.documents.DocumentData
import com.sdk.getidlib.presentation.features.document_type.DocumentConverter
import com.sdk.getidlib.presentation.features.photo_document.DocumentState
import hh.u_2
import java.io.File
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull

internal class DocumentTypeRepositoryImpl(
    private val documentTypeState: DocumentTypeState,
    private val photoState: PhotoState,
    private val networkComponent: NetworkComponent,
) : DocumentTypeRepository {

    /**
     * Each side is sent only if its media is set; a missing side goes as a null part.
     */
    override suspend fun sendDocument(): u_2<DocumentData> {
        val media = this.photoState.getFrontDocumentMedia()?.let {
            // The part name is the enum name lowercased, for example FRONT becomes "front".
            MultipartBody.Part.createFormData(
                PhotoEnum.FRONT.name.lowercase(),
                "blob",
                it.asRequestBody("image/jpeg".toMediaTypeOrNull())
            )
        }

        val media2 = this.photoState.getBackDocumentMedia()?.let {
            MultipartBody.Part.createFormData(
                PhotoEnum.BACK.name.lowercase(),
                "blob",
                it.asRequestBody("image/jpeg".toMediaTypeOrNull())
            )
        }

        return networkComponent.appService().sendDocumentPhoto(front = media, back = media2)
    }


    /**
     * Clears the id, the path and the media together so no stale front image is sent.
     */
    override fun clearFront() {
        frontId = null
        frontPathValue = null
        photoState.setFrontDocumentMedia(null)
    }

    override fun clearBack() {
        backId = null
        backPathValue = null
        photoState.setBackDocumentMedia(null)
    }

    override fun saveMrzRecord(mrz: String) {
        documentTypeState.setMrzRecord(mrz)
    }

    override fun saveAllowDocumentPhotosFromGallery(value: Boolean) {
        documentTypeState.setAllowDocumentPhotosFromGallery(value)
    }

    override fun isFromGallery(value: Boolean) {
        documentTypeState.setFromGallery(gallery = value)
    }

    override val frontPath: String?
        get() = this.frontPathValue

    override val backPath: String?
        get() = this.backPathValue

    override var defaultFrameShape: String?
        get() = documentTypeState.getDefaultFrameShape()
        set(value) = documentTypeState.setDefaultFrameShape(value)

    override var backId: String?
        get() = documentTypeState.getBackId()
        set(value) = documentTypeState.setBackId(value)

    override var frontId: String?
        get() = documentTypeState.getFrontId()
        set(value) = documentTypeState.setFrontId(value)

    override var allowSkippingValidation: Int
        get() = documentTypeState.getAllowSkippingValidation()
        set(value) = documentTypeState.setAllowSkippingValidation(value)

    override var composition: DocumentState
        get() = documentTypeState.getComposition()
        set(value) = documentTypeState.setComposition(value)

    /**
     * Kept in memory here rather than in documentTypeState; getDocumentByName searches this list.
     */
    override var documents: ArrayList<Document> = arrayListOf()

    override fun getIsRTL(): Boolean = documentTypeState.isRTL()

    override fun setIsRTL(value: Boolean) {documentTypeState.setRTL(value)}

    override var isShowGuideline: Boolean
        get() = documentTypeState.isShowGuideline()
        set(value) {documentTypeState.setShowGuideline(value)}

    override var prefillRequired: Boolean
        get() = documentTypeState.isPrefillRequire()
        set(value) = documentTypeState.setPrefillRequire(value)

    override var requiredFields: List<String>
        get() = documentTypeState.getRequiredFields()
        set(value) = documentTypeState.setRequiredFields(value)

    override val fromGallery: Boolean
        get() = documentTypeState.getFromGallery()
    override val acceptableDocuments: Map<String, Country>
        get() = documentTypeState.getFilteredAcceptableDocuments()

    override val allowDocumentPhotosFromGallery: Boolean
        get() = documentTypeState.getAllowDocumentPhotosFromGallery()

    /**
     * Derived on each read from the current country and document, so it follows later updates.
     */
    override val defaultComposition: DocumentState
        get() = DocumentConverter.getDocumentComposition(country = country, document = document.name)

    override val country: Country
        get() = documentTypeState.getCountry()

    override val document: Document
        get() = documentTypeState.getDocument()

    override val mrzRecord: String?
        get() = documentTypeState.getMrzRecord()


    override fun onUpdateCountry(country: Country) {
        this.documentTypeState.setCountry(country = country)
    }

    override fun onUpdateDocument(document: Document) {
        this.documentTypeState.setDocument(document = document)
    }

    /**
     * Throws NoSuchElementException when no document has that title, including when the list is
     * empty.
     */
    override fun getDocumentByName(document: String): Document {
        return documents.first { it.title == document }
    }

    /**
     * Paths live only in this instance, while ids and media live in the shared state objects.
     */
    private var frontPathValue: String? = null
    private var backPathValue: String? = null

    /**
     * Keeps the path for display and hands the file to photoState for upload.
     */
    override fun setFrontImage(front: File) {
        this.frontPathValue = front.path
        photoState.setFrontDocumentMedia(front)
    }

    override fun setBackImage(back: File) {
        this.backPathValue = back.path
        photoState.setBackDocumentMedia(back)
    }

    override val tries: Int
        get() = triesValue

    /**
     * The retry counter lives only in this instance and starts at zero; there is no upper bound.
     */
    private var triesValue: Int = 0

    override fun incrementTries() { triesValue += 1 }

    override fun resetTries() { triesValue = 0}

    override fun setAcceptableDocumentsFromClient(documents: Map<String, List<String>>) {
        this.documentTypeState.setAcceptableDocumentsFromClient(documents)
    }
    /**
     * Must run after setAcceptableDocumentsFromClient, since the client list is read here and then
     * cleared.
     */
    override fun setAcceptableDocumentsFromServer(documents: Map<String, Country>) {
        val filteredDocuments = AcceptableDocumentsFilter().filter(
            receivedMap = documents,
            userMap = documentTypeState.getAcceptableDocumentsFromClient(),
        )
        // A null filter result is stored as an empty map, so acceptableDocuments is never null.
        documentTypeState.setFilteredAcceptableDocuments(filteredDocuments ?: emptyMap())
        // The client list is consumed once; a later server call filters against null unless it is
        // set again.
        documentTypeState.setAcceptableDocumentsFromClient(null)
    }



}
