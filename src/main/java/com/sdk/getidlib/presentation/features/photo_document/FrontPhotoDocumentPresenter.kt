/*
 * Runs the front-side step of document photo capture: on start it sets the toolbar title, shows
 * any stored front image, marks the capture as camera-made and reshapes the active screen flow. A
 * captured bitmap is scaled and stored through documentTypeRepository, and "use photo" sends it.
 * The response is routed to the inherited conclusion handlers or to retake and error paths. A
 * successful upload saves the front file id and then either agrees or moves on to the back photo.
 */
package com.sdk.getidlib.presentation.features.photo_document

import android.graphics.Bitmap
import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.model.app.navigation.ScreenFlowItem
import com.sdk.getidlib.model.data.repository.document_type.DocumentTypeRepository
import com.sdk.getidlib.model.data.repository.form.FormRepository
import com.sdk.getidlib.model.data.repository.setup.SetupRepository
import com.sdk.getidlib.model.entity.documents.DocumentData

internal class FrontPhotoDocumentPresenter(documentTypeRepository: DocumentTypeRepository,
                                  formRepository: FormRepository,
                                  setupRepository: SetupRepository)
    : BasePhotoDocumentPresenter(documentTypeRepository, formRepository, setupRepository) {

    override var eventScreenName: String? = null
    override var isRequestInProgress: Boolean = false
    override var flowScreen: String = Screens.FrontPhotoDocument.screenKey

    override fun onStart() {
        super.onStart()
        changeToolbarTitle()
        view.setLogo(setupRepository.customLogo)

        // frontPath is null when no front image is stored yet.
        showPreview(frontPath)
        documentTypeRepository.isFromGallery(false)

        sendEventOpenedScreen()
        // This runs after sendEventOpenedScreen, so the back-photo entry it may have inserted is
        // filtered out here again, together with the back guideline.
        val list = flowRepository.getActiveFlows().filter { it.name != Screens.BackPhotoDocument.screenKey &&
                it.name != Screens.BackGuideline.screenKey }
        flowRepository!!.onUpdateFlows(list)
    }

    /**
     * With no front image the default composition picks the title. Once a front exists, the stored
     * composition is used instead.
     */
    private fun changeToolbarTitle() {
        changeToolbarTitle(
                if (frontPath == null) documentTypeRepository!!.defaultComposition
                else documentTypeRepository!!.composition)
    }

    /**
     * FRONT_BACK and BOOKLET share the front header, and TOP_BOTTOM uses the bottom-page header.
     */
    private fun changeToolbarTitle(documentComposition: DocumentState) {
        view.changeTitleToolbar(Localization.translation(when(documentComposition){
            DocumentState.SINGLE -> TranslationKey.DOCUMENT_SHARED_SINGLEHEADER_MOBILE
            DocumentState.FRONT_BACK, DocumentState.BOOKLET -> TranslationKey.DOCUMENT_SHARED_FRONTHEADER_MOBILE
            DocumentState.TOP_BOTTOM -> TranslationKey.DOCUMENT_SHARED_BOTTOMPAGEHEADER_MOBILE
        }));
    }

    /**
     * This is a getter, so every access re-reads the repository and reflects clearFront or
     * setFrontImage at once.
     */
    private val frontPath: String? get() = documentTypeRepository!!.frontPath

    private fun sendEventOpenedScreen() {
        eventScreenName = if (docTypeSingle) "front-or-single" else "front"
        val photoDoc = ScreenFlowItem(Screens.BackPhotoDocument.screenKey, true)
        // Every back-photo entry is removed first. For non-single documents one is then inserted
        // at the next-screen index.
        val frontList = flowRepository.getActiveFlows().filterNot { it.name == Screens.BackPhotoDocument.screenKey}.toMutableList()
        if (!docTypeSingle && !frontList.contains(photoDoc))
            frontList.add(flowRepository.getIndexNextScreen(), photoDoc)
        flowRepository.onUpdateFlows(frontList)
        // The lambda is the callback that shows the already-exists dialog.
        eventsRepository.sendStatusOpenedScreen(this.eventScreenName!!) { showDialogEaAlreadyExists() }
    }

    override fun saveImage(image: Bitmap) {
        val file = scaleAndStoreImage(image, frontImagePath())
        documentTypeRepository!!.setFrontImage(file)
    }

    override fun updatePreviews(frontUploaded: Boolean, backUploaded: Boolean) {
        view.showPreviewPicture(frontPath)
    }

    /**
     * Returning true signals that the missing front was handled here: the image is cleared, the
     * try count rises and a retake error is shown.
     */
    override fun docSidesConclusionFrontMissing(bFrontUploaded: Boolean): Boolean {
        onRetakeClicked()
        documentTypeRepository!!.incrementTries()
        showError(Localization.translation(TranslationKey.DOCUMENT_ERRORS_MISSINGFRONTSIDE),
                Localization.translation(TranslationKey.GLOBAL_SHARED_PLEASERETAKE))
        return true;
    }

    /**
     * A missing back side is not handled on the front screen.
     */
    override fun docSidesConclusionBackMissing(bFrontUploaded: Boolean): Boolean {
        return false
    }
    override fun docSidesConclusionOther() {
       onRetakeClicked()
    }

    override fun uploadConclusionOk(responseData: DocumentData, agree: Boolean) {
        // The front id becomes null when the response has no fileIds.
        this.documentTypeRepository!!.frontId = responseData.fileIds?.front
        if (agree) onClickAgree()
        else goToBackDocumentPhoto()
    }

    override fun onRetakeClicked() {
        clearImage()
        view.changePreviewVisibility(false)
    }

    override fun onUsePhotoClicked() {
        view.showLoading();
        isRequestInProgress = true;
        // Responses in 200..299 go to handleConclusion with agree set. A 400 clears the image and
        // asks for a retake. Any other code, or a null response, shows the generic error. Loading
        // is hidden and the flag is reset in each case.
        doRequest(true, {documentTypeRepository!!.sendDocument()}) {
            if (it?.responseCode in 200..299) handleConclusion(it!!, true)
            else if (it?.responseCode == 400) {
                onRetakeClicked()
                view.showErrorDialog(
                        Localization.translation(TranslationKey.ERRORS_SHARED_BADREQUEST),
                        Localization.translation(TranslationKey.GLOBAL_SHARED_PLEASERETAKE)
                )
            } else {
                view.showError("Oops: Something else went wrong")
            }
            view.hideLoading()
            isRequestInProgress = false;
        }
    }

    internal fun clearImage() {
        documentTypeRepository!!.clearFront()
    }

    override fun onContinueClicked() {
        // This reuses the last stored response rather than sending again.
        uploadConclusionOk(currentResponseData, true)
    }

    override fun setupComposition() {
        // Unlike onStart, this ignores whether a front exists and always uses the stored
        // composition.
        changeToolbarTitle(documentTypeRepository!!.composition)
    }

}
