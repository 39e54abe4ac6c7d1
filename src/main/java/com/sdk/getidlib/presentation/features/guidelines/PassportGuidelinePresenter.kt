/*
 * Guideline presenter for the passport flow, with its own screen key and event name. It reuses the
 * document photo title, and on agreement it goes to the same front photo screen as the front
 * guideline.
 */
package com.sdk.getidlib.presentation.features.guidelines

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.model.data.repository.document_type.DocumentTypeRepository
import com.sdk.getidlib.model.data.repository.setup.SetupRepository

internal class PassportGuidelinePresenter(
    documentTypeRepository: DocumentTypeRepository,
    setupRepository: SetupRepository
) : BaseGuidelinePresenter(documentTypeRepository, setupRepository) {

    override var flowScreen = Screens.PassportGuideline.screenKey
    override var eventScreenName = "single-guide"
    override var titleScreen = Localization.translation(TranslationKey.DOCUMENT_SHARED_DOCUMENTPHOTO)

    override fun clickAgree() {
        navigateTo(Screens.FrontPhotoDocument)
    }
}
