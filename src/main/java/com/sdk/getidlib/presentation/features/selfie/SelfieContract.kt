/*
 * Declares the two sides of the selfie screen. The View runs camera actions (picture, video,
 * blink) and toggles the preview and permission layouts. The Presenter receives user events and
 * the captured bitmap.
 */
package com.sdk.getidlib.presentation.features.selfie

import android.content.Context
import android.graphics.Bitmap

import com.sdk.getidlib.presentation.global.BaseContract

interface SelfieContract {
    interface View : BaseContract.View {
        fun blink()

        fun takePicture()

        fun takeVideo()

        fun stopVideo()

        fun openAppSettings()

        fun captureButtonAvailable()

        fun showPreviewPicture(image: Bitmap)

        fun changePreviewVisibility(isVisible: Boolean)

        fun changeCameraPermissionLayoutVisibility(isVisible: Boolean)
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun isRTL(): Boolean

        fun isRequestInProgress(): Boolean

        fun onCaptureClicked()

        fun permissionDenied()

        fun onClickToGoSettings()

        /**
         * A null image is accepted, and the presenter ignores it.
         */
        fun onPictureTaken(image: Bitmap?, context: Context)

        fun onRetakeClicked()

        fun onUsePhotoClicked()
    }
}
