package com.sdk.getidlib.presentation.features.photo_document

import android.content.Context
import android.graphics.Bitmap

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.app.utils.FileEncodeUtils
import com.sdk.getidlib.helpers.empty
import com.sdk.getidlib.helpers.ValidationHelper
import com.sdk.getidlib.internal.AcceptableDocumentsFilter
import com.sdk.getidlib.internal.DocumentType
import com.sdk.getidlib.internal.UploadedDocument
import com.sdk.getidlib.model.app.form.CategoryType
import com.sdk.getidlib.model.data.repository.document_type.DocumentTypeRepository
import com.sdk.getidlib.model.data.repository.form.FormRepository
import com.sdk.getidlib.model.data.repository.setup.SetupRepository
import com.sdk.getidlib.model.entity.countries.Country
import com.sdk.getidlib.model.entity.documents.DocumentData
import com.sdk.getidlib.model.entity.documents.DocumentSidesConclusionEnum
import com.sdk.getidlib.model.entity.documents.Field
import com.sdk.getidlib.model.entity.documents.Mask
import com.sdk.getidlib.model.entity.documents.PhotoIssues
import com.sdk.getidlib.presentation.features.document_type.DocumentConverter
import com.sdk.getidlib.presentation.global.BasePresenterImpl
import com.sdk.getidlib.ui.features.photo_document.PhotoDocumentShowErrorHelper
import com.sdk.getidlib.utils.FieldTranslationHelper

import java.io.File

internal abstract class PhotoDocumentAnalyzerPresenter<T: PhotoDocumentShowErrorHelper.View> (
    val documentTypeRepository: DocumentTypeRepository,
    val formRepository: FormRepository,
    val setupRepository: SetupRepository
) : BasePresenterImpl<T>() {
    /**
     * This is initialised from the repository when the presenter is built, and it is kept in step
     * whenever updateComposition changes the composition.
     */
    var docTypeSingle = documentTypeRepository.composition == DocumentState.SINGLE
    lateinit var currentResponseData: DocumentData
    protected lateinit var context: Context

    abstract fun setupComposition()
    abstract fun setContinueMode(mode: Boolean, responseData: DocumentData)
    abstract fun docSidesConclusionFrontMissing(bFrontUploaded: Boolean): Boolean
    abstract fun docSidesConclusionBackMissing(bFrontUploaded: Boolean): Boolean
    abstract fun docSidesConclusionOther()
    abstract fun uploadConclusionOk(responseData: DocumentData, isFront: Boolean)
    abstract fun updatePreviews(isFrontSideSingle: Boolean, isDoubleLastFrontSide: Boolean)

    protected fun backImagePath(): String = context.filesDir.absolutePath + "/document_image_back"
    protected fun frontImagePath(): String = context.filesDir.absolutePath + "/document_image_front"

    protected fun handleConclusion(responseData: DocumentData, isFrontSideUpload: Boolean) {
        // The composition is updated before the conclusion is handled, so docTypeSingle and the
        // previews already match the response when the side-missing callbacks run.
        responseData.composition?.takeIf { it.isNotEmpty() }?.let {
            updateComposition(responseData, isFrontSideUpload)
        }
        // Prepare continue call
        val conclusionOkCall = {
            setContinueMode(true, responseData)
        }
        // Prepare error call
        val handleAllowToSkipWithError: (() -> Unit) -> Boolean = { action ->
            handleAllowToSkip(conclusionOkCall) {
                action.invoke()
            }
        }

        // This is stored before any branch runs, because the abstract handlers and the skip flow
        // may read currentResponseData.
        currentResponseData = responseData

        when(responseData.conclusion) {
            DocumentSidesConclusionEnum.FRONT_SIDE_MISSING.value -> {
                handleSideMissing({
                    docSidesConclusionFrontMissing(isFrontSideUpload)
                }, responseData)
            }
            DocumentSidesConclusionEnum.BACK_SIDE_MISSING.value -> {
                handleSideMissing({
                    docSidesConclusionBackMissing(isFrontSideUpload)
                }, responseData)
            }
            DocumentSidesConclusionEnum.UNACCEPTABLE_DOCUMENT_TYPE.value -> {
                if (handleAllowToSkipWithError { showUnacceptableDocType() })
                    docSidesConclusionOther()
            }
            DocumentSidesConclusionEnum.PHOTO_ISSUES.value -> {
                if (handleAllowToSkipWithError { docSidesConclusionBadPhoto(responseData.photoIssues) })
                    docSidesConclusionOther()
            }
            DocumentSidesConclusionEnum.UNKNOWN_SIDES.value -> {
                if (handleAllowToSkipWithError { showUnknownSidesError() })
                    docSidesConclusionOther()
            }

            DocumentSidesConclusionEnum.EXPIRED.value -> {
                if (handleAllowToSkipWithError { showExpireError() })
                    docSidesConclusionOther()
            }
            DocumentSidesConclusionEnum.TOO_YOUNG.value -> {
                if (handleAllowToSkipWithError { showTooYoungError(responseData.ageRestrictions?.min) })
                    docSidesConclusionOther()
            }
            DocumentSidesConclusionEnum.TOO_OLD.value -> {
                if (handleAllowToSkipWithError { showTooOldError(responseData.ageRestrictions?.max) })
                    docSidesConclusionOther()
            }
            else -> {
                // This fallback covers every conclusion not listed above. Acceptability is checked
                // first, and a false result has already shown its error and done any follow-up, so
                // nothing more happens here.
                if (checkIfAcceptable(responseData)) {
                    if (checkRequiredFields(responseData)) {
                        // The true argument is passed here for every upload side, while
                        // handleSideMissing passes false.
                        uploadConclusionOk(responseData, true)
                    } else if (allowSkip()) {
                        setContinueMode(true, responseData)
                    } else {
                        // We processed all conclusions except required fields, so this part is the last
                        docSidesConclusionOther()
                    }
                }
            }
        }

        // Extracted fields are saved for prefill after the conclusion has been handled, whatever
        // it was, including on error.
        responseData.extractedData?.apply {
            saveMrz(this)
        }
    }

    /**
     * Using for check if document contain required field, that we need to save. If not, show error dialog.
     */
    private fun checkRequiredFields(responseData: DocumentData): Boolean {
        val requiredFields = documentTypeRepository.requiredFields
        // Fields with null or empty content count as missing, so a field the server names but
        // leaves blank still fails the check.
        val extractedFields = responseData.extractedData?.filter {
            !it.content.isNullOrEmpty()
        }?.map {
            it.fieldType
        }
        return isContainingRequiredFields(requiredFields, extractedFields)
    }

    private fun isContainingRequiredFields(requiredFields: List<String>?, fields: List<String?>?): Boolean {
        // No required fields, or no extracted data at all, counts as passing. A missing
        // extractedData list never triggers the error.
        if (requiredFields.isNullOrEmpty()) return true
        fields ?: return true

        val header = "${Localization.translation(TranslationKey.DOCUMENT_ERRORS_MISSINGREQUIREDFIELDS)}\n"
        var message = header

        for (field in requiredFields) {
            if (!fields.contains(field)) {
                message += "${FieldTranslationHelper.getTranslatedField(field)}\n"
            }
        }

        // The message is unchanged only when every required field was found, so comparing it to
        // the header shows that nothing is missing.
        if (message == header) {
            return true
        }

        // Increment tries count every time when required fields check fails
        documentTypeRepository.incrementTries()
        val error = Localization.translation(TranslationKey.GLOBAL_SHARED_ERROR)
        showError(error, message)
        return false
    }

    /**
     * Tries are incremented before beforeSkip runs, so the error shown inside beforeSkip reads the
     * new count through allowSkip() and already offers the skip button on the attempt that reaches
     * the limit.
     */
    private fun handleAllowToSkip(onSkip: () -> Unit, beforeSkip: (() -> Unit)? = null): Boolean {
        // Retry count incrementing
        documentTypeRepository.incrementTries()
        // Any action before skipping document
        beforeSkip?.invoke()

        // Check should document be skip after show error
        val skipDocument = allowSkip()
        if (skipDocument) {
            onSkip.invoke() // If yes - invoke onSkip action
        }

        // Returns true when the caller must still handle the error itself, false when the document
        // was skipped and conclusionOkCall already ran. A true result leads the caller into
        // docSidesConclusionOther().
        return !skipDocument // If document is skipped, no further handling is needed
    }

    /**
     * Update document composition, for conclusion and, if it is needed, to use single document or not
     * @param responseData - need to take composition value
     * @param isFrontSideUpload - is this conclusion for front side, needs for check is document opposite side
     */
    private fun updateComposition(responseData: DocumentData, isFrontSideUpload: Boolean) {
        val composition = DocumentConverter.getDocumentCompositionByName(responseData.composition)
        // Work is done only when the server's composition differs from the stored one. A null name
        // falls back to the country and document-type lookup, which may leave the composition
        // unchanged and still clear a side and refresh the previews.
        if (composition != documentTypeRepository.composition) {
            if (composition == null) {
                updateComposition(responseData.issuingCountry, responseData.documentType)
            } else {
                documentTypeRepository.composition = composition
                docTypeSingle = composition == DocumentState.SINGLE
            }
            // For a single-sided document, the side that was not just uploaded is cleared. This
            // stops a leftover image of the other side from staying in the repository.
            if (docTypeSingle) {
                if (isFrontSideUpload) {
                    documentTypeRepository.clearBack()
                } else {
                    documentTypeRepository.clearFront()
                }
            }
            setupComposition()
            // The second argument is true when the back side was uploaded, and updatePreviews uses
            // it as the flag for the last front side of a double document.
            updatePreviews(docTypeSingle, !isFrontSideUpload)
        }
    }

    private fun updateComposition(country: String?, documentType: String?) {
        if (country.isNullOrEmpty() || documentType.isNullOrEmpty()) {
            return
        }
        // The lookup key is the country exactly as received, not lowercased, unlike
        // checkIfAcceptable. A country not in the map leaves the composition unchanged.
        val countryItem = documentTypeRepository.acceptableDocuments[country] as Country?
        countryItem?.let {
            val composition = DocumentConverter.getDocumentComposition(it, documentType)
            documentTypeRepository.composition = composition
            docTypeSingle = composition == DocumentState.SINGLE
        }
    }

    /**
     * Check if document is acceptable
     */
    private fun checkIfAcceptable(responseData: DocumentData): Boolean {
        // The country is lowercased before matching against acceptableDocuments.
        val country = responseData.issuingCountry?.lowercase()
        val docType = responseData.documentType

        when (checkUploadedDocument(country, DocumentType.getDocumentType(docType))) {
            UploadedDocument.Conclusion.UNACCEPTABLE_DOCUMENT_TYPE -> return handleUploadError { showUnacceptableDocType() }
            UploadedDocument.Conclusion.UNACCEPTABLE_COUNTRY       -> return handleUploadError { showUnacceptableCountry() }
            else -> {
                // accepted
            }
        }

        return true
    }

    /**
     * Check if a document is acceptable by the client
     * @return the conclusion, which specifies the error if there is one
     */
    private fun checkUploadedDocument(country: String?, documentType: DocumentType?): UploadedDocument.Conclusion {
        val checker = AcceptableDocumentsFilter()
        return checker.checkCountryDoc(country, documentType, documentTypeRepository.acceptableDocuments)
    }

    /**
     * Increase retry count, run the error action and, if skipping is not allowed,
     * continue with the other-conclusion flow
     * @return always false
     */
    private fun handleUploadError(action: () -> Unit): Boolean {
        documentTypeRepository.incrementTries()
        action.invoke()
        if (!allowSkip()) {
            docSidesConclusionOther()
        }

        return false
    }

    /**
     * Check if the document is acceptable and a side is missing; if no side is missing, finish with uploadConclusionOk
     */
    private fun handleSideMissing(sideMissing: () -> Boolean, responseData: DocumentData) {
        // The side-missing callback runs only for acceptable documents. uploadConclusionOk runs
        // only when the callback returns false, meaning nothing more is needed for that side.
        if (checkIfAcceptable(responseData)) {
            if (!sideMissing()) {
                uploadConclusionOk(responseData, false)
            }
        }
    }

    /**
     * Shows the bad photo error
     */
    open fun docSidesConclusionBadPhoto(issues: PhotoIssues?) {
        (view as PhotoDocumentShowErrorHelper.View).showBadPhotoError(allowSkip())
    }

    /**
     * Returns the photo issues of the front side if there are any, otherwise those of the back side
     * @return the no-document message if neither side has issues
     */
    internal fun getPhotoIssueMessage(issues: PhotoIssues?): String {
        var errorMessage = String.empty
        // Only one side is reported: front issues win, and back issues appear only when the front
        // list is null or empty.
        if (!issues?.front.isNullOrEmpty()) {
            errorMessage += getPhotoIssueForSide(issues?.front)
        } else if (!issues?.back.isNullOrEmpty()){
            errorMessage += getPhotoIssueForSide(issues?.back)
        }
        // Unknown issue codes translate to empty strings, so a list made only of unknown codes
        // ends up showing the no-document message.
        if (errorMessage.isEmpty()) {
            errorMessage = Localization.translation(TranslationKey.DOCUMENT_BADPHOTO_NODOCUMENT)
        }
        return errorMessage
    }

    private fun getPhotoIssueForSide(errorList: List<String>?): String {
        var result = String.empty
        errorList?.let {
            // A single issue is shown alone. Two or more get a multiple-issues header followed by
            // each issue, separated by blank lines.
            if (it.size == 1) {
                result = "$result${getTranslateError(it[0])}"
            } else {
                result = "$result${Localization.translation(TranslationKey.DOCUMENT_ERRORS_MULTIPLEISSUES)}:\n\n"
                for (error in it) {
                    result += "${getTranslateError(error)}\n\n"
                }
            }
        }
        return result
    }

    private fun getTranslateError(error: String): String {
        return when (error) {
            "dark" -> Localization.translation(TranslationKey.DOCUMENT_ERRORS_DARK)
            "blur" -> Localization.translation(TranslationKey.DOCUMENT_ERRORS_BLUR)
            "glare" -> Localization.translation(TranslationKey.DOCUMENT_ERRORS_GLARE)
            "document-border-is-out-of-frame" -> Localization.translation(TranslationKey.DOCUMENT_ERRORS_OUTOFFRAME)
            "document-is-close-to-borders" -> Localization.translation(TranslationKey.DOCUMENT_ERRORS_CLOSETOBORDERS)
            else -> String.empty
        }
    }

    /**
     * Skipping becomes allowed once tries reaches allowSkippingValidation. For example, with a
     * limit of 3 the first two failures return false and the third returns true, because
     * incrementTries() always runs before this check in the error paths.
     */
    protected fun allowSkip(): Boolean {
        val maxUploadAttempts = documentTypeRepository.allowSkippingValidation
        // 0 means skipping is never allowed
        return if (maxUploadAttempts == 0) {
            false
        } else {
            val tries: Int = documentTypeRepository.tries
            tries >= maxUploadAttempts
        }
    }

    protected fun scaleAndStoreImage(image: Bitmap, path: String): File {
        // The image is scaled before it is written to path. The returned file is the stored scaled
        // copy.
        val scaled = FileEncodeUtils().scaleDocumentImage(image)
        return FileEncodeUtils().getImageFile(path, scaled)
    }

    private fun isPrefillRequired(): Boolean {
        return documentTypeRepository.prefillRequired
    }

    private fun saveMrz(data: List<Field>) {
        // Prefill happens only when the repository asks for it. Name fields keep their mask, while
        // other categories are set without one.
        if (isPrefillRequired()) {
            for (field in data) {
                val type = when (field.fieldType) {
                    "last-name" -> {
                        setPrefillField(CategoryType.LAST_NAME, field.content, field.mask)
                        null
                    }

                    "first-name" -> {
                        setPrefillField(CategoryType.FIRST_NAME, field.content, field.mask)
                        null
                    }

                    "date-of-birth" -> {
                        // Dates, nationality and sex are prefilled only when they pass validation.
                        // Invalid values map to null and are skipped.
                        if (ValidationHelper.isValidDate(field.content)) {
                            CategoryType.DATE_OF_BIRTH
                        } else {
                            null
                        }
                    }

                    "date-of-expiry" -> {
                        if (ValidationHelper.isValidDate(field.content)) {
                            CategoryType.DATE_OF_EXPIRY
                        } else {
                            null
                        }
                    }

                    "date-of-issue" -> {
                        if (ValidationHelper.isValidDate(field.content)) {
                            CategoryType.DATE_OF_ISSUE
                        } else {
                            null
                        }
                    }

                    "document-number" -> CategoryType.DOCUMENT_NUMBER
                    "personal-number" -> CategoryType.PERSONAL_NUMBER
                    "nationality" -> {
                        if (ValidationHelper.isValidCountry(field.content)) {
                            CategoryType.NATIONALITY
                        } else {
                            null
                        }
                    }

                    "sex" -> {
                        if (ValidationHelper.isValidSex(field.content)) {
                            CategoryType.SEX
                        } else {
                            null
                        }
                    }

                    // Gender is handled the same as sex
                    "gender" -> {
                        if (ValidationHelper.isValidSex(field.content)) {
                            CategoryType.SEX
                        } else {
                            null
                        }
                    }

                    "address" -> CategoryType.ADDRESS
                    else -> null
                }

                type?.let {
                    setPrefillField(it, field.content)
                }
            }
        }
    }

    private fun setPrefillField(type: CategoryType, content: String?, mask: Mask? = null) {
        formRepository.getFormFields().forEach { (_, fields) ->
            fields.forEach { field ->
                // A null content leaves the field as it is, to be filled in by the user.
                if (field.category == type && field.value.isEmpty() && content != null) {
                    field.value = content
                    field.mask = mask
                }
            }
        }
    }

    protected fun showError(title: String?, message: String) {
        (view as PhotoDocumentShowErrorHelper.View).showError(
            header = title,
            message = message,
            withSkip = allowSkip()
        )
    }

    private fun showUnacceptableDocType() {
        (view as PhotoDocumentShowErrorHelper.View).showAcceptableDocumentsError(allowSkip())
    }

    private fun showUnacceptableCountry() {
        (view as PhotoDocumentShowErrorHelper.View).showAcceptableCountryError(allowSkip())
    }

    private fun showUnknownSidesError() {
        (view as PhotoDocumentShowErrorHelper.View).showUnknownSidesError(allowSkip())
    }

    private fun showExpireError() {
        (view as PhotoDocumentShowErrorHelper.View).showExpiredError(allowSkip())
    }

    private fun showTooYoungError(minAge: Int?) {
        (view as PhotoDocumentShowErrorHelper.View).showTooYoungError(minAge, allowSkip())
    }

    private fun showTooOldError(maxAge: Int?) {
        (view as PhotoDocumentShowErrorHelper.View).showTooOldError(maxAge, allowSkip())
    }

    private fun showMissingRequiredFieldsError() {
        val title = "Error"
        val message = "MISSING_REQUIRED_FIELDS"
        showError(title, message)
    }
}
