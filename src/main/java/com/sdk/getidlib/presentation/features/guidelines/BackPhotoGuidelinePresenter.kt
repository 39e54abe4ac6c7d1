/*
 * Drives the guideline screen shown before the back side of a document is captured. It supplies
 * the screen key, event name and title that the shared base presenter works with. Agreeing goes
 * straight to the back photo screen.
 */
package com.sdk.getidlib.presentation.features.guidelines

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.model.data.repository.document_type.DocumentTypeRepository
import com.sdk.getidlib.model.data.repository.setup.SetupRepository

internal class BackPhotoGuidelinePresenter(
    documentTypeRepository: DocumentTypeRepository,
    setupRepository: SetupRepository
) : BaseGuidelinePresenter(documentTypeRepository, setupRepository) {

    override var flowScreen = Screens.BackGuideline.screenKey
    override var eventScreenName = "back-guide"
    /**
     * The translation is looked up once, when the presenter is constructed.
     */
    override var titleScreen = Localization.translation(TranslationKey.DOCUMENT_SHARED_DOCUMENTPHOTO)

    override fun clickAgree() {
        navigateTo(Screens.BackPhotoDocument)
    }
}
