/*
 * Screen for photographing the back side of a document, reusing PhotoDocumentFragment with a
 * back-side presenter from the SDK container; it clears the captured image on back and adds the
 * powered-by logo during setup.
 */
package com.sdk.getidlib.ui.features.photo_document

import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.presentation.features.photo_document.BackPhotoDocumentPresenter

internal class BackPhotoDocumentFragment : PhotoDocumentFragment() {

    override val presenter: BackPhotoDocumentPresenter by lazy {
        GetIDSDK.di!!.presentation.backPhotoDocument()
    }

    override fun onBackPressed() {
        // The image is cleared before the inherited back handling runs.
        presenter.clearImage()
        super.onBackPressed()
    }

    override fun setup() {
        super.setup()
        // Runs after the base setup, so the inherited initialisation is finished before the logo
        // view is set.
        setLogoImageView(binding.ivPoweredby)
    }
}
