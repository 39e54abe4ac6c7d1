/*
 * Screen for photographing the front side of a document, reusing PhotoDocumentFragment with a
 * front-side presenter and clearing its captured image whenever back is pressed.
 */
package com.sdk.getidlib.ui.features.photo_document

import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.presentation.features.photo_document.FrontPhotoDocumentPresenter

internal class FrontPhotoDocumentFragment : PhotoDocumentFragment() {

    override val presenter: FrontPhotoDocumentPresenter by lazy {
        GetIDSDK.di!!.presentation.frontPhotoDocument()
    }

    override fun onBackPressed() {
        // Clears first, then falls through to the base fragment's back behaviour.
        presenter.clearImage()
        super.onBackPressed()
    }
}
