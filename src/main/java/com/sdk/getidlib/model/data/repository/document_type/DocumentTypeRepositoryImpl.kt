/*
 * Keeps document-capture state. Most properties delegate to DocumentTypeState and the image files
 * go to PhotoState, while paths, the retry count and the documents list are held only in this
 * instance. sendDocument reads back the files stored by setFrontImage and setBackImage, wraps each
 * present one as a JPEG multipart part, and posts both through the network component's app
 * service. setAcceptableDocumentsFromClient must run before setAcceptableDocumentsFromServer,
 * which filters against the client map and then clears it.
 */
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
import retrofit2.Response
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
     * Each side becomes a form part named after the lowercased PhotoEnum name (FRONT gives front),
     * with file name blob. A side with no stored file is passed as null.
     */
    override suspend fun sendDocument(): Response<DocumentData> {
        val media = this.photoState.frontDocumentMedia?.let {
            MultipartBody.Part.createFormData(
                PhotoEnum.FRONT.name.lowercase(),
                "blob",
                it.asRequestBody("image/jpeg".toMediaTypeOrNull())
            )
        }

        val media2 = this.photoState.backDocumentMedia?.let {
            MultipartBody.Part.createFormData(
                PhotoEnum.BACK.name.lowercase(),
                "blob",
                it.asRequestBody("image/jpeg".toMediaTypeOrNull())
            )
        }

        // Returns the raw Retrofit response without checking it for success, so the caller must
        // inspect status and body.
        return networkComponent.appService().sendDocumentPhoto(front = media, back = media2)
    }


    /**
     * Clears the id, the local path and the PhotoState file together, so frontPath and the next
     * upload agree that no front image exists.
     */
    override fun clearFront() {
        frontId = null
        frontPathValue = null
        photoState.frontDocumentMedia = null
    }

    override fun clearBack() {
        backId = null
        backPathValue = null
        photoState.backDocumentMedia = null
    }

    override fun saveMrzRecord(mrz: String) {
        documentTypeState.mrzRecord = mrz
    }

    override fun saveAllowDocumentPhotosFromGallery(value: Boolean) {
        documentTypeState.allowDocumentPhotosFromGallery = value
    }

    override fun isFromGallery(value: Boolean) {
        documentTypeState.fromGallery = value
    }

    override val frontPath: String?
        get() = this.frontPathValue

    override val backPath: String?
        get() = this.backPathValue

    override var defaultFrameShape: String?
        get() = documentTypeState.defaultFrameShape
        set(value) { documentTypeState.defaultFrameShape = value }

    override var backId: String?
        get() = documentTypeState.backId
        set(value) { documentTypeState.backId = value }

    override var frontId: String?
        get() = documentTypeState.frontId
        set(value) { documentTypeState.frontId = value }

    override var allowSkippingValidation: Int
        get() = documentTypeState.allowSkippingValidation
        set(value) { documentTypeState.allowSkippingValidation = value }

    override var composition: DocumentState
        get() = documentTypeState.composition
        set(value) { documentTypeState.composition = value }

    /**
     * Held only in this instance, not in DocumentTypeState; getDocumentByName searches this list.
     */
    override var documents: ArrayList<Document> = arrayListOf()

    override fun getIsRTL(): Boolean = documentTypeState.isRTL

    override fun setIsRTL(value: Boolean) {documentTypeState.isRTL = value}

    override var isShowGuideline: Boolean
        get() = documentTypeState.isShowGuideline
        set(value) {documentTypeState.isShowGuideline = value}

    override var prefillRequired: Boolean
        get() = documentTypeState.isPrefillRequire
        set(value) { documentTypeState.isPrefillRequire = value }

    override var requiredFields: List<String>
        get() = documentTypeState.requiredFields
        set(value) { documentTypeState.requiredFields = value }

    override val fromGallery: Boolean
        get() = documentTypeState.fromGallery
    override val acceptableDocuments: Map<String, Country>
        get() = documentTypeState.filteredAcceptableDocuments

    override val allowDocumentPhotosFromGallery: Boolean
        get() = documentTypeState.allowDocumentPhotosFromGallery

    /**
     * Recomputed on every read from the current country and document name. It therefore follows
     * onUpdateCountry and onUpdateDocument, independently of composition.
     */
    override val defaultComposition: DocumentState
        get() = DocumentConverter.getDocumentComposition(country = country, document = document.name)

    override val country: Country
        get() = documentTypeState.country

    override val document: Document
        get() = documentTypeState.document

    override val mrzRecord: String?
        get() = documentTypeState.mrzRecord


    override fun onUpdateCountry(country: Country) {
        this.documentTypeState.country = country
    }

    override fun onUpdateDocument(document: Document) {
        this.documentTypeState.document = document
    }

    override fun getDocumentByName(document: String): Document {
        // first throws NoSuchElementException when no title matches, including when the list is
        // still empty.
        return documents.first { it.title == document }
    }

    /**
     * Paths live only here while the File objects live in PhotoState; the set and clear methods
     * update both sides.
     */
    private var frontPathValue: String? = null
    private var backPathValue: String? = null

    override fun setFrontImage(front: File) {
        this.frontPathValue = front.path
        photoState.frontDocumentMedia = front
    }

    override fun setBackImage(back: File) {
        this.backPathValue = back.path
        photoState.backDocumentMedia = back
    }

    override val tries: Int
        get() = triesValue

    /**
     * Starts at 0. incrementTries adds one per call with no upper bound, and resetTries returns it
     * to 0.
     */
    private var triesValue: Int = 0

    override fun incrementTries() { triesValue += 1 }

    override fun resetTries() { triesValue = 0}

    override fun setAcceptableDocumentsFromClient(documents: Map<String, List<String>>) {
        this.documentTypeState.acceptableDocumentsFromClient = documents
    }
    override fun setAcceptableDocumentsFromServer(documents: Map<String, Country>) {
        // Narrows the server map by the client map stored earlier; a null result is stored as an
        // empty map.
        val filteredDocuments = AcceptableDocumentsFilter().filter(
            acceptableByServer = documents,
            acceptableByClient = documentTypeState.acceptableDocumentsFromClient,
        )
        documentTypeState.filteredAcceptableDocuments = filteredDocuments ?: emptyMap()
        // The client map is used once. A later server update is filtered against null unless
        // setAcceptableDocumentsFromClient runs again first.
        documentTypeState.acceptableDocumentsFromClient = null
    }



}
