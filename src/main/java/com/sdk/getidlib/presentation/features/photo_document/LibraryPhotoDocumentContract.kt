/*
 * Declares the presenter and view interfaces for the gallery document screen. The presenter
 * receives picked bitmaps through saveImage and drives the accept button, the composition state
 * and the front and back previews on the view. The view also inherits error display from
 * PhotoDocumentShowErrorHelper.View.
 */
package com.sdk.getidlib.presentation.features.photo_document

import android.content.Context
import android.graphics.Bitmap

import com.sdk.getidlib.presentation.global.BaseContract
import com.sdk.getidlib.ui.features.photo_document.ImageType
import com.sdk.getidlib.ui.features.photo_document.PhotoDocumentShowErrorHelper

internal interface LibraryPhotoDocumentContract {
    interface Presenter : BaseContract.Presenter<View> {
        val isRequestInProgress: Boolean

        val isRTL: Boolean

        fun permissionDenied()

        fun saveImage(image: Bitmap, requireContext: Context, imageType: ImageType)

        fun onClickGoToSettings()

        fun changeAcceptButtonState(active: Boolean)
    }

    interface View : PhotoDocumentShowErrorHelper.View {
        fun changeCameraPermissionLayoutVisibility(isAskPermission: Boolean)

        fun openAppSettings()

        fun changeAcceptButtonState(active: Boolean)

        /**
         * Receives either the repository's default composition or its current composition,
         * depending on whether any image is stored.
         */
        fun setDocState(state: DocumentState)

        fun showFrontPreview(frontPath: String?, isDocTypeSingle: Boolean)

        fun showBackPreview(backPath: String?)

        /**
         * A true argument clears the front preview and false clears the back one, matching the
         * front-missing and back-missing conclusions.
         */
        fun clearPreview(vConceptFront: Boolean)
    }
}
