/*
 * Runs a document-photo screen where images come in as bitmaps and are marked as gallery-sourced
 * in DocumentTypeRepository. That repository holds the shared state: frontPath and backPath are
 * read from it on every access, and the stored files, server ids, tries and composition live
 * there. saveImage scales and stores one side, then starts a single upload through the inherited
 * doRequest. A 2xx reply goes to handleConclusion, while the docSidesConclusion callbacks move,
 * clear or redraw the front and back images and recompute the accept button. The view is lateinit
 * and must be assigned before any of these calls.
 */
package com.sdk.getidlib.presentation.features.photo_document

import android.content.Context
import android.graphics.Bitmap

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.app.utils.FileEncodeUtils
import com.sdk.getidlib.helpers.BitmapUtil
import com.sdk.getidlib.helpers.empty
import com.sdk.getidlib.model.data.repository.document_type.DocumentTypeRepository
import com.sdk.getidlib.model.data.repository.form.FormRepository
import com.sdk.getidlib.model.data.repository.setup.SetupRepository
import com.sdk.getidlib.model.entity.documents.DocumentData
import com.sdk.getidlib.model.entity.documents.PhotoIssues
import com.sdk.getidlib.model.entity.events.GetIDError
import com.sdk.getidlib.ui.common.ActionBarMode
import com.sdk.getidlib.ui.features.photo_document.ImageType

import java.io.File

internal class LibraryDocumentPresenter(
    documentTypeRepository: DocumentTypeRepository,
    formRepository: FormRepository,
    setupRepository: SetupRepository,
) : PhotoDocumentAnalyzerPresenter<LibraryPhotoDocumentContract.View>(
    documentTypeRepository,
    formRepository,
    setupRepository
),
    LibraryPhotoDocumentContract.Presenter {
    override lateinit var view: LibraryPhotoDocumentContract.View
    /**
     * Set when an upload starts and cleared only in its onSuccess callback. While it is true,
     * saveImage still stores the image but does not start another request. isRequestInProgress
     * exposes this flag.
     */
    private var requestSend: Boolean = false
    /**
     * A null value means no back image is stored.
     */
    private val backPath: String?
        get() = documentTypeRepository.backPath
    private val frontPath: String?
        get() = documentTypeRepository.frontPath
    override var formTitleScreen: String? = null

    override var flowScreen: String? = Screens.LibraryPhotoDocument.getScreenKey()
    override var eventScreenName: String? = "document-from-gallery"

    override val isRTL: Boolean
        get() = documentTypeRepository.getIsRTL()

    override val isRequestInProgress: Boolean
        get() = requestSend

    /**
     * A true argument always enables the button. Otherwise the stored images decide: a
     * single-sided type needs only the front, and other types need both. For example,
     * docTypeSingle false with only a front path gives a disabled button.
     */
    override fun changeAcceptButtonState(active: Boolean) {
        var enabledButton = active
        if (!active) {
            val hasFrontImage = frontPath != null
            val hasBackImage = backPath != null
            // if  document type is single we need only front image to enable button
            // else we need both images for enabling button
            enabledButton = if (docTypeSingle) hasFrontImage else (hasFrontImage && hasBackImage)
        }
        view.changeAcceptButtonState(enabledButton)
    }

    private fun changeToolbarTitle() {
        val title = Localization.translation(TranslationKey.DOCUMENT_SHARED_DOCUMENTPHOTO)
        view.changeTitleToolbar(title)
    }

    override fun onClickGoToSettings() {
        view.openAppSettings()
        eventsRepository.verificationFlowFail(GetIDError.DENY_PERMISSION)
        view.finish()
    }

    /**
     * Restores the screen from repository state so that returning to it shows the images already
     * stored.
     */
    override fun onStart() {
        updateCurrentFlowScreen()
        initStateButtonAgree()
        initAgreeButtonTitle()
        view.changeToolbarMode(ActionBarMode.BACK)
        changeToolbarTitle()
        view.setLogo(setupRepository.customLogo)
        val frontPhotoPath: String? = frontPath
        view.showFrontPreview(frontPhotoPath, docTypeSingle)
        val backPhotoPath: String? = backPath
        view.showBackPreview(backPhotoPath)

        //defaultState
        if (frontPhotoPath == null && backPhotoPath == null) {
            view.setDocState(documentTypeRepository.defaultComposition)
        } else {
            view.setDocState(documentTypeRepository.composition)
        }
        documentTypeRepository.isFromGallery(true)
        sendEventOpenedScreen()
    }

    override fun permissionDenied() = view.changeCameraPermissionLayoutVisibility(true)

    /**
     * Any imageType other than BACK is stored as the front side. The passed context is kept in the
     * inherited field before the image is scaled and stored.
     */
    override fun saveImage(image: Bitmap, requireContext: Context, imageType: ImageType) {
        context = requireContext
        val vConceptFront = imageType != ImageType.BACK
        if (vConceptFront) {
            val frontImage = scaleAndStoreImage(image, frontImagePath())
            documentTypeRepository.setFrontImage(frontImage)
        } else {
            val backImage = scaleAndStoreImage(image, backImagePath())
            documentTypeRepository.setBackImage(backImage)
        }
        view.showLoading()
        // This guard stops a second overlapping upload. A second pick while the first is pending
        // replaces the stored file but starts no new request.
        if (!requestSend) {
            requestSend = true
            view.changeAcceptButtonState(false)
            doRequest(
                isEnvelope = true,
                repoRequest = { documentTypeRepository.sendDocument() },
                onSuccess = { data: DocumentData? ->
                    requestSend = false
                    val responseCode = data?.responseCode

                    val rangeOfValidStatusCodes = (200..299)
                    if (responseCode != null && responseCode in rangeOfValidStatusCodes) {
                        // This branch is reached only for a non-null code in 200..299, so data
                        // cannot be null here. For example, 201 is handled, 400 shows the retake
                        // dialog, and 500 or a missing code shows the generic error.
                        handleConclusion(data!!, vConceptFront)
                    } else {
                        // Only code 400 gets the localized bad-request dialog with a retake
                        // prompt. Every other non-2xx code, and a null response or code, falls
                        // through to the plain message.
                        if (responseCode == 400) {
                            view.showErrorDialog(
                                Localization.translation(
                                    TranslationKey.ERRORS_SHARED_BADREQUEST
                                ),
                                Localization.translation(
                                    TranslationKey.GLOBAL_SHARED_PLEASERETAKE
                                )
                            )
                        } else {
                            view.showError("Oops: Something else went wrong")
                        }
                    }
                    view.hideLoading()
                })
        }
    }

    /**
     * Delegates directly, so continue mode becomes the active flag passed to
     * changeAcceptButtonState.
     */
    override fun setContinueMode(isContinueMode: Boolean, data: DocumentData) =
        uploadConclusionOk(data, isContinueMode)

    override fun setupComposition() {
        view.setDocState(documentTypeRepository.composition)
    }

    /**
     * For a single-sided type whose uploaded image was the front concept, the back file is copied
     * into the front slot and the back is cleared. The single side therefore always ends up as the
     * front. Both previews are then redrawn from the repository.
     */
    override fun updatePreviews(isDocTypeSingle: Boolean, vConceptFront: Boolean) {
        if (isDocTypeSingle && vConceptFront) {
            storeBackAsFront()
            documentTypeRepository.clearBack()
        }
        view.showFrontPreview(frontPath, isDocTypeSingle)
        view.showBackPreview(backPath)
    }

    /**
     * The front id is written whenever fileIds is present. The back id is written only when it is
     * non-null, so an earlier back id is never overwritten with null.
     */
    override fun uploadConclusionOk(responseData: DocumentData, isContinueMode: Boolean) {
        responseData.fileIds?.let {
            documentTypeRepository.frontId = it.front
            it.back?.let { back -> documentTypeRepository.backId = back }
        }
        // Passing continue mode as active keeps the button enabled regardless of the images.
        changeAcceptButtonState(isContinueMode)
    }

    /**
     * Acts only when the upload was not the front (bFrontUploaded false). If no front is stored
     * yet, the back image is moved into the front slot. Otherwise the tries count goes up and the
     * missing-side error is shown. The return value tells whether that error was shown.
     */
    override fun docSidesConclusionBackMissing(bFrontUploaded: Boolean): Boolean {
        var showError = false
        if (!bFrontUploaded) {
            if (frontPath == null) {
                storeBackAsFront()
                updatePreviews(docTypeSingle, bFrontUploaded)
            } else {
                documentTypeRepository.incrementTries()
                showError = true
                showBackMissingError()
            }

            // Unless skipping is allowed, the back preview and stored back are dropped so the user
            // must pick the side again.
            if (!allowSkip()) {
                view.clearPreview(false)
                documentTypeRepository.clearBack()
            }
        }

        changeAcceptButtonState(allowSkip())
        return showError
    }

    override fun docSidesConclusionBadPhoto(issues: PhotoIssues?) {
        showError(
            getPhotoIssueMessage(issues),
            String.empty
        )
    }

    /**
     * Mirrors docSidesConclusionBackMissing for an uploaded front. With no back stored, the front
     * is copied to the back slot. Otherwise the tries count goes up and an error is returned as
     * true.
     */
    override fun docSidesConclusionFrontMissing(bFrontUploaded: Boolean): Boolean {
        var showError = false
        if (bFrontUploaded) {
            if (backPath == null) {
                storeFrontAsBack()
                updatePreviews(docTypeSingle, bFrontUploaded)
            } else {
                documentTypeRepository.incrementTries()
                showFrontMissingError()
                showError = true
            }

            if (!allowSkip()) {
                view.clearPreview(true)
                documentTypeRepository.clearFront()
            }
        }

        changeAcceptButtonState(allowSkip())
        return showError
    }

    /**
     * Clears each side that has no server id, so only sides the server accepted stay stored.
     * Passing vConceptFront false means the previews are redrawn without any back-to-front copy.
     */
    override fun docSidesConclusionOther() {
        if (documentTypeRepository.frontId == null) documentTypeRepository.clearFront()
        if (documentTypeRepository.backId == null) documentTypeRepository.clearBack()
        updatePreviews(docTypeSingle, vConceptFront = false)
    }

    /**
     * Replaces the gallery event name with a name chosen by document type before reporting the
     * open. The callback shows the already-exists dialog.
     */
    private fun sendEventOpenedScreen() {
        eventScreenName = if (docTypeSingle) "front-or-single" else "front"
        eventsRepository.sendStatusOpenedScreen(eventScreenName!!) {
            showDialogEaAlreadyExists()
        }
    }

    /**
     * For a TOP_BOTTOM composition the missing side is worded as a top page. Every other
     * composition uses back-side wording.
     */
    private fun showBackMissingError() {
        val title = Localization.translation(TranslationKey.GLOBAL_SHARED_ERROR)
        val message = when (documentTypeRepository.composition) {
            DocumentState.TOP_BOTTOM -> Localization.translation(
                TranslationKey.DOCUMENT_ERRORS_MISSINGTOPPAGE
            )
            else -> Localization.translation(
                TranslationKey.DOCUMENT_ERRORS_MISSINGBACKSIDE
            )
        }
        showError(title, message)
    }

    private fun showFrontMissingError() {
        val title = Localization.translation(TranslationKey.GLOBAL_SHARED_ERROR)
        val message = when (documentTypeRepository.composition) {
            DocumentState.TOP_BOTTOM -> Localization.translation(
                TranslationKey.DOCUMENT_ERRORS_MISSINGBOTTOMPAGE
            )
            else -> Localization.translation(
                TranslationKey.DOCUMENT_ERRORS_MISSINGFRONTSIDE
            )
        }
        showError(title, message)
    }

    /**
     * Decodes the stored back bitmap and writes it to the front path. If decoding gives null,
     * nothing changes and the front keeps its previous file.
     */
    private fun storeBackAsFront() {
        val backBmp = BitmapUtil.getImage(backPath)
        if (backBmp != null) {
            val image: File = FileEncodeUtils().getImageFile(frontImagePath(), backBmp)
            documentTypeRepository.setFrontImage(image)
        }
    }

    /**
     * Same as storeBackAsFront in reverse: the front bitmap is rewritten to the back path, and a
     * null decode leaves the back untouched.
     */
    private fun storeFrontAsBack() {
        val frontBmp = BitmapUtil.getImage(frontPath)
        if (frontBmp != null) {
            val image: File = FileEncodeUtils().getImageFile(backImagePath(), frontBmp)
            documentTypeRepository.setBackImage(image)
        }
    }
}
