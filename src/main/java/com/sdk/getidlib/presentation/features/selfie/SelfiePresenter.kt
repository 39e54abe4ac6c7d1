/*
 * Drives the selfie screen. On creation it reloads any selfie file saved in the repository, and
 * onStart shows it as a preview. A capture click shows loading and asks the view for a picture.
 * The returned bitmap is written to a file and checked through repository.checkSelfie. An accepted
 * check stores the file id and file and shows the preview. A rejection drops the bitmap and shows
 * a no-face toast. Retake clears the in-memory and stored selfie, while use-photo hides the
 * preview and calls onClickAgree.
 */
package com.sdk.getidlib.presentation.features.selfie

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.PhotoEnum
import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.app.utils.FileEncodeUtils
import com.sdk.getidlib.model.data.repository.document_type.DocumentTypeRepository
import com.sdk.getidlib.model.data.repository.photo.PhotoRepository
import com.sdk.getidlib.model.data.repository.setup.SetupRepository
import com.sdk.getidlib.model.entity.events.GetIDError
import com.sdk.getidlib.presentation.global.BasePresenterImpl
import com.sdk.getidlib.ui.common.ActionBarMode

internal class SelfiePresenter(
    private val repository: PhotoRepository,
    private val documentRepository: DocumentTypeRepository,
    private val setupRepository: SetupRepository,
) : BasePresenterImpl<SelfieContract.View>(), SelfieContract.Presenter {

    override var formTitleScreen: String? = null

    override lateinit var view: SelfieContract.View

    override var flowScreen: String?

    override var eventScreenName: String?

    private var imageSelfie: Bitmap? = null

    /**
     * Set only inside the checkSelfie result callback and reset to false at its end;
     * isRequestInProgress reads it.
     */
    private var requestInProgress: Boolean = false

    init {
        flowScreen = Screens.Selfie.screenKey
        eventScreenName = "selfie"
        // decodeFile yields null when nothing can be decoded, so onStart then has no preview to
        // restore.
        imageSelfie = BitmapFactory.decodeFile(repository.getSelfieMediaPic()?.path)
    }

    private fun changeToolbarTitle() {
        view.changeTitleToolbar(Localization.translation(TranslationKey.SELFIE_SHARED_HEADER))
    }

    private fun cleanPreviouslyTakenImage() {
        imageSelfie = null
        // Clears the repository's stored selfie as well as the in-memory bitmap.
        repository.onUpdateSelfieMediaPic(null)
    }

    private fun saveImage(imageSelfie: Bitmap, context: Context) {
        // The bitmap is kept before the check so the success branch can show it; the failure
        // branch resets it to null.
        this.imageSelfie = imageSelfie
        val imageFile = FileEncodeUtils().getImageFile("${context.filesDir.absolutePath}${PhotoEnum.SELFIE.name.lowercase()}", imageSelfie)

        doRequest(
            false,
            { repository.checkSelfie(imageFile) },
            { data ->
                view.showLoading()
                requestInProgress = true
                // Accepted only for a 2xx code and a conclusion of exactly "ok". For example, 200
                // with "ok" passes, while 400 or a null response goes to the else branch.
                if (data?.responseCode in 200..299
                    && data != null
                    && data.responseCode != null
                    && data.conclusion == "ok"
                ) {
                    repository.addFileId(data.fileId)
                    repository.onUpdateSelfieMediaPic(imageFile)
                    showPreview(this@SelfiePresenter.imageSelfie!!)
                } else {
                    this@SelfiePresenter.imageSelfie = null
                    view.showToast(
                        Localization.translation(TranslationKey.SELFIE_BADPHOTO_NOFACE)
                    )
                }

                // Runs on both outcomes, so the capture button and loading state are restored
                // whether or not the photo was accepted.
                view.captureButtonAvailable()
                view.hideLoading()
                requestInProgress = false
            }
        )
    }

    private fun showPreview(image: Bitmap) = view.apply {
        changePreviewVisibility(true)
        showPreviewPicture(image)
        hideLoading()
    }

    /**
     *
     *  Implementations
     */

    override fun isRTL(): Boolean = documentRepository.getIsRTL()

    override fun isRequestInProgress(): Boolean = requestInProgress

    override fun onCaptureClicked() = view.run {
        showLoading()
        takePicture()
        blink()
    }

    override fun permissionDenied() {
        view.changeCameraPermissionLayoutVisibility(true)
    }

    override fun onClickToGoSettings() {
        view.openAppSettings()
        eventsRepository.verificationFlowFail(error = GetIDError.DENY_PERMISSION)
        view.finish()
    }

    override fun onPictureTaken(image: Bitmap?, context: Context) {
        // A null capture is dropped without sending any check request.
        if (image == null) return

        saveImage(image, context)
    }

    override fun onRetakeClicked() {
        cleanPreviouslyTakenImage()
        view.changePreviewVisibility(false)
    }

    override fun onStart() {
        super.onStart()
        view.changeToolbarMode(ActionBarMode.BACK)
        changeToolbarTitle()
        view.setLogo(setupRepository.customLogo)

        // Restores the preview for a selfie loaded in init or accepted earlier.
        imageSelfie?.let { showPreview(it) }
    }

    override fun onUsePhotoClicked() {
        view.changePreviewVisibility(false)
        onClickAgree()
    }
}
