/*
 * Declares the presenter and view interfaces for a camera-driven document screen. The presenter
 * reacts to capture, retake, use-photo and continue clicks, to onPictureTaken and to permission
 * denial. The view takes pictures, blinks, toggles preview visibility and continue mode, and shows
 * previews from a path or a bitmap.
 */
package com.sdk.getidlib.presentation.features.photo_document

import android.content.Context
import android.graphics.Bitmap

import com.sdk.getidlib.model.entity.documents.DocumentData
import com.sdk.getidlib.presentation.global.BaseContract
import com.sdk.getidlib.ui.features.photo_document.PhotoDocumentShowErrorHelper

internal interface PhotoDocumentContract {
    interface Presenter : BaseContract.Presenter<View> {
        val isRTL: Boolean
        val isRequestInProgress: Boolean

        val isSwitchShapeAllowed: Boolean

        fun onContinueClicked()

        fun onUsePhotoClicked()

        fun onRetakeClicked()

        /**
         * The image is nullable, so implementations must handle a capture that produced no bitmap.
         */
        fun onPictureTaken(image: Bitmap?, context: Context)

        fun onCaptureClicked()

        fun permissionDenied()

        fun onClickToGoSettings()

        fun setContinueMode(isContinueMode: Boolean, data: DocumentData)
    }

    interface View : PhotoDocumentShowErrorHelper.View {
        fun takePicture()

        fun changeCameraPermissionLayoutVisibility(isAskPermission: Boolean)

        fun changePreviewVisibility(isTaken: Boolean)

        fun setContinueMode(modeContinueOn: Boolean)

        fun showPreviewPicture(path: String?)

        fun openAppSettings()

        fun blink()

        /**
         * Overload that shows an in-memory bitmap instead of a nullable path string.
         */
        fun showPreviewPicture(pictureBitmap: Bitmap)
    }
}
