/*
 * Drives the guideline screen that leads to the front document photo screen. It differs from the
 * back and passport variants only in its screen key, event name and destination.
 */
package com.sdk.getidlib.presentation.features.guidelines

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.model.data.repository.document_type.DocumentTypeRepository
import com.sdk.getidlib.model.data.repository.setup.SetupRepository

internal class FrontPhotoGuidelinePresenter(
    documentTypeRepository: DocumentTypeRepository,
    setupRepository: SetupRepository
) : BaseGuidelinePresenter(documentTypeRepository, setupRepository) {

    override var flowScreen = Screens.FrontGuideline.screenKey
    override var eventScreenName = "front-or-single-guide"
    /**
     * Uses the same shared document photo title as the back and passport guidelines, resolved once
     * at construction.
     */
    override var titleScreen: String = Localization.translation(TranslationKey.DOCUMENT_SHARED_DOCUMENTPHOTO)

    override fun clickAgree() {
        navigateTo(Screens.FrontPhotoDocument)
    }
}
