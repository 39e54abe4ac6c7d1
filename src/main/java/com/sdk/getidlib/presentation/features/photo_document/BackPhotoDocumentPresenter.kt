/*
 * Handles capture, review and upload of the back side of a document, reusing the shared
 * photo-document flow of its base class. On start it restores any stored back image as a preview,
 * titles the toolbar by document composition and records the screen-opened event. Using the photo
 * uploads the document: a 2xx reply goes to shared conclusion handling, where a missing back
 * discards the image and counts a try, and a 400 asks for a retake. Continuing copies the returned
 * file ids into the repository and then agrees.
 */
package com.sdk.getidlib.presentation.features.photo_document

import android.graphics.Bitmap
import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.model.data.repository.document_type.DocumentTypeRepository
import com.sdk.getidlib.model.data.repository.form.FormRepository
import com.sdk.getidlib.model.data.repository.setup.SetupRepository
import com.sdk.getidlib.model.entity.documents.DocumentData

internal class BackPhotoDocumentPresenter(
    documentTypeRepository: DocumentTypeRepository,
    formRepository: FormRepository,
    setupRepository: SetupRepository
) : BasePhotoDocumentPresenter(
    documentTypeRepository,
    formRepository,
    setupRepository
) {

    override var flowScreen: String? = Screens.BackPhotoDocument.getScreenKey()
    override var eventScreenName: String? = "back"
    /**
     * True only while the upload started in onUsePhotoClicked is pending; it is set before the
     * request and cleared at the end of the success callback.
     */
    override var isRequestInProgress = false
        private set

    override fun onStart() {
        super.onStart()

        view.setLogo(setupRepository.customLogo)
        // Shows a back image captured earlier, if the stored path yields a bitmap; otherwise the
        // preview is left unchanged.
        showPreview(backPath)
        setupComposition()
        eventsRepository.sendStatusOpenedScreen(
            eventScreenName!!
        ) { showDialogEaAlreadyExists() }
    }

    override fun docSidesConclusionBackMissing(bFrontUploaded: Boolean): Boolean {
        onRetakeClicked()
        documentTypeRepository.incrementTries()
        view.showErrorDialog(
            Localization.translation(TranslationKey.DOCUMENT_ERRORS_MISSINGBACKSIDE),
            Localization.translation(TranslationKey.GLOBAL_SHARED_PLEASERETAKE)
        )
        return true
    }

    /**
     * Always returns false, so a missing front side gets no handling from this screen.
     */
    override fun docSidesConclusionFrontMissing(bFrontUploaded: Boolean) = false

    override fun docSidesConclusionOther() {
        onRetakeClicked()
    }

    override fun onRetakeClicked() {
        clearImage()
        view.changePreviewVisibility(false)
    }

    override fun onContinueClicked() {
        uploadConclusionOk(this.currentResponseData, true)
    }

    override fun onUsePhotoClicked() {
        view.showLoading()
        isRequestInProgress = true
        doRequest(
            isEnvelope = true,
            repoRequest = {
                documentTypeRepository.sendDocument()
            },
            onSuccess = {
                if (it != null && it.responseCode in 200..299) {
                    handleConclusion(it, false)
                } else if (it != null && it.responseCode == 400) {
                    onRetakeClicked()
                    view.showErrorDialog(
                        Localization.translation(TranslationKey.ERRORS_SHARED_BADREQUEST),
                        Localization.translation(TranslationKey.GLOBAL_SHARED_PLEASERETAKE)
                    )
                } else {
                    view.showError("Oops: Something else went wrong")
                }
                view.hideLoading()
                isRequestInProgress = false
            })
    }

    public override fun saveImage(image: Bitmap) {
        val file = scaleAndStoreImage(image, backImagePath())
        documentTypeRepository.setBackImage(file)
    }

    public override fun setupComposition() {
        val composition = documentTypeRepository.composition
        // The when has no else branch, so each DocumentState needs a title here. For example,
        // BOOKLET shares the back header with FRONT_BACK, while TOP_BOTTOM uses the top-page
        // header.
        val key: TranslationKey = when (composition) {
            DocumentState.TOP_BOTTOM -> TranslationKey.DOCUMENT_SHARED_TOPPAGEHEADER_MOBILE
            DocumentState.FRONT_BACK, DocumentState.BOOKLET -> TranslationKey.DOCUMENT_SHARED_BACKHEADER_MOBILE
            DocumentState.SINGLE -> TranslationKey.DOCUMENT_SHARED_SINGLEHEADER_MOBILE
        }
        val title = Localization.translation(key)
        view.changeTitleToolbar(title)
    }

    /**
     * Both flags are ignored; this screen only ever previews the stored back image.
     */
    public override fun updatePreviews(frontUploaded: Boolean, backUploaded: Boolean) {
        view.showPreviewPicture(backPath)
    }

    public override fun uploadConclusionOk(responseData: DocumentData, isContinue: Boolean) {
        // Either id becomes null when the response carries no file ids.
        documentTypeRepository.frontId = responseData.fileIds?.front
        documentTypeRepository.backId = responseData.fileIds?.back
        onClickAgree()
    }

    internal fun clearImage() {
        documentTypeRepository.clearBack()
    }

    private val backPath: String?
        get() = documentTypeRepository.backPath
}
