/*
 * Shows the guideline screen before the back side of a document is captured, taking its presenter
 * from the SDK's dependency container and choosing the picture and heading from the presenter's
 * composition. The shared screen in BaseGuidelineFragment calls getRules, getSvg and getTitle
 * while it builds its views, and routes the agree button to clickAgree.
 */
package com.sdk.getidlib.ui.features.guideline

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.presentation.features.guidelines.BaseGuidelineContract
import com.sdk.getidlib.presentation.features.photo_document.DocumentState

class BackGuidelineFragment : BaseGuidelineFragment() {

    /**
     * Created on first access, which happens while the base class builds its views; if GetIDSDK.di
     * is null, the !! throws at that point.
     */
    override val presenter: BaseGuidelineContract.Presenter by lazy { GetIDSDK.di!!.presentation.backPhotoGuideline() }

    override fun getRules(): List<String> = listOf(
        Localization.translation(TranslationKey.DOCUMENT_RULES_AVOIDGLARE),
        Localization.translation(TranslationKey.DOCUMENT_RULES_CORNERSVISIBLE),
        Localization.translation(TranslationKey.DOCUMENT_RULES_DONOTCOVERDATA),
        Localization.translation(TranslationKey.DOCUMENT_RULES_INFOCUS)
    )

    override fun getSvg(): String {
        // BOOKLET and TOP_BOTTOM get their own images, and every other composition falls back to
        // the ID card back.
        return when (composition) {
            DocumentState.BOOKLET -> "booklet-back-mobile.svg"
            DocumentState.TOP_BOTTOM -> "passport-top-mobile.svg"
            else -> "id-card-back-mobile.svg"
        }
    }

    override fun getTitle(): String {
        return when (composition) {
            DocumentState.TOP_BOTTOM -> Localization.translation(TranslationKey.DOCUMENT_SHARED_TOPPAGEHEADER_MOBILE)
            else -> Localization.translation(TranslationKey.DOCUMENT_SHARED_BACKHEADER_MOBILE)
        }
    }

    /**
     * Read from the presenter on each call, so getSvg and getTitle use whatever value it holds
     * when setViews runs.
     */
    private val composition get() = presenter.composition

    override fun clickAgree() {
        presenter.clickAgree()
    }
}
