/*
 * Holds the camera behaviour shared by the document photo screens. A capture shows loading, asks
 * the view for a picture and blinks. The taken bitmap is stored through the subclass's saveImage
 * and shown as a preview. It also inserts the back-side screens into the active flow. On a denied
 * permission it shows the permission layout, and the settings action opens settings and fails the
 * flow.
 */
package com.sdk.getidlib.presentation.features.photo_document

import android.content.Context
import android.graphics.Bitmap
import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.helpers.BitmapUtil
import com.sdk.getidlib.model.app.navigation.ScreenFlowItem
import com.sdk.getidlib.model.data.repository.document_type.DocumentTypeRepository
import com.sdk.getidlib.model.data.repository.form.FormRepository
import com.sdk.getidlib.model.data.repository.setup.SetupRepository
import com.sdk.getidlib.model.entity.documents.DocumentData
import com.sdk.getidlib.model.entity.events.GetIDError
import com.sdk.getidlib.ui.common.ActionBarMode

internal abstract class BasePhotoDocumentPresenter(
        documentTypeRepository: DocumentTypeRepository,
        formRepository: FormRepository,
        setupRepository: SetupRepository,
) : PhotoDocumentAnalyzerPresenter<PhotoDocumentContract.View>(
        documentTypeRepository,
        formRepository,
        setupRepository
),
        PhotoDocumentContract.Presenter {

    override lateinit var view: PhotoDocumentContract.View
    override var formTitleScreen: String? = null

    override fun onStart() {
        updateCurrentFlowScreen()
        initStateButtonAgree()
        initAgreeButtonTitle()
        view.changeToolbarMode(ActionBarMode.BACK)
    }

    override fun onCaptureClicked() {
        view.showLoading()
        view.takePicture()
        view.blink()
    }

    override fun onPictureTaken(bitmap: Bitmap?, requireContext: Context) {
        // A null bitmap skips saving and previewing, but loading is still hidden.
        if (bitmap != null) {
            this.context = requireContext
            saveImage(bitmap)
            showPreview(bitmap)
        }
        view.hideLoading()
    }


    abstract fun saveImage(image: Bitmap)

    /**
     * Goes to back document photo screen
     */
    protected fun goToBackDocumentPhoto() {
        view.changePreviewVisibility(false)
        // Both items are inserted at the next-screen index. If that index is unchanged after the
        // first update, the guideline lands before the back photo screen and runs first.
        addFlowItem(Screens.BackPhotoDocument.getScreenKey())
        if (documentTypeRepository.isShowGuideline) {
            addFlowItem(Screens.BackGuideline.getScreenKey())
        }
        initStateButtonAgree()
        navigateToNextFlowScreen()
    }

    override fun onClickToGoSettings() {
        view.openAppSettings()
        eventsRepository.verificationFlowFail(GetIDError.DENY_PERMISSION)
        view.finish()
    }


    override fun permissionDenied() {
        view.changeCameraPermissionLayoutVisibility(true)
    }

    /**
     * Switching is allowed when no default shape is set or when the default is exactly
     * "switchable".
     */
    override val isSwitchShapeAllowed: Boolean get() = documentTypeRepository.defaultFrameShape == null ||
            documentTypeRepository.defaultFrameShape == "switchable"

    override val isRTL: Boolean get() = documentTypeRepository.getIsRTL()

    override fun setContinueMode(continueMode: Boolean, data: DocumentData) {
        view.setContinueMode(continueMode)
    }


    /**
     * When the path yields no bitmap, nothing is shown, but the view is still returned.
     */
    protected fun showPreview(imagePath: String?): PhotoDocumentContract.View {
        val view = view
        val image = BitmapUtil.getImage(imagePath)
        if (image != null) {
            showPreview(image)
        }
        return view
    }

    protected fun showPreview(image: Bitmap): PhotoDocumentContract.View {
        val view = view
        view.changePreviewVisibility(true)
        view.showPreviewPicture(image)
        return view
    }

    private fun addFlowItem(screenKey: String) {
        val item = ScreenFlowItem(screenKey, true)
        val flows = flowRepository.getActiveFlows() as MutableList<ScreenFlowItem>

        // An item that is already present is not added again, yet the list is still passed back to
        // onUpdateFlows.
        if (!flows.contains(item)) {
            flows.add(flowRepository.getIndexNextScreen(), item)
        }

        flowRepository.onUpdateFlows(flows)
    }
}
