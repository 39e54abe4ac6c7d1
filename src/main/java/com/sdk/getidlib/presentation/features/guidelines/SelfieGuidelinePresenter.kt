/*
 * Guideline presenter shown before the selfie step, titled with the selfie header. Unlike the
 * document guidelines, agreeing does not name a fixed screen. It asks the base flow for the next
 * screen, so the order is decided by the flow rather than here.
 */
package com.sdk.getidlib.presentation.features.guidelines

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.model.data.repository.document_type.DocumentTypeRepository
import com.sdk.getidlib.model.data.repository.setup.SetupRepository

internal class SelfieGuidelinePresenter(
    documentTypeRepository: DocumentTypeRepository,
    setupRepository: SetupRepository
) : BaseGuidelinePresenter(documentTypeRepository, setupRepository) {

    override var flowScreen = Screens.SelfieGuideline.screenKey
    override var eventScreenName = "selfie-guide"
    override var titleScreen = Localization.translation(TranslationKey.SELFIE_SHARED_HEADER)

    override fun clickAgree() {
        navigateToNextFlowScreen()
    }
}
