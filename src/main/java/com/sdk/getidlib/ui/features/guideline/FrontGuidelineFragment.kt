/*
 * Shows the guideline screen before the front side of a document is captured, using a presenter
 * from the SDK's dependency container. The image and heading come from the presenter's
 * defaultComposition, whereas the back screen reads composition.
 */
package com.sdk.getidlib.ui.features.guideline

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.presentation.features.guidelines.BaseGuidelineContract
import com.sdk.getidlib.presentation.features.photo_document.DocumentState

class FrontGuidelineFragment : BaseGuidelineFragment() {

    /**
     * Created lazily on first access inside the base setup; the !! throws if GetIDSDK.di is null.
     */
    override val presenter: BaseGuidelineContract.Presenter by lazy { GetIDSDK.di!!.presentation.frontPhotoGuideline() }

    override fun getRules(): List<String> = listOf(
        Localization.translation(TranslationKey.DOCUMENT_RULES_AVOIDGLARE),
        Localization.translation(TranslationKey.DOCUMENT_RULES_CORNERSVISIBLE),
        Localization.translation(TranslationKey.DOCUMENT_RULES_DONOTCOVERDATA),
        Localization.translation(TranslationKey.DOCUMENT_RULES_INFOCUS)
    )

    override fun getSvg(): String {
        // For example, TOP_BOTTOM shows passport-mobile.svg with the bottom-page header, BOOKLET
        // shows the booklet front, and every other value shows the ID card front with the front
        // header.
        return when (composition) {
            DocumentState.BOOKLET -> "booklet-front-mobile.svg"
            DocumentState.TOP_BOTTOM -> "passport-mobile.svg"
            else -> "id-card-front-mobile.svg"
        }
    }

    override fun getTitle(): String {
        return when (composition) {
            DocumentState.TOP_BOTTOM -> Localization.translation(TranslationKey.DOCUMENT_SHARED_BOTTOMPAGEHEADER_MOBILE)
            else -> Localization.translation(TranslationKey.DOCUMENT_SHARED_FRONTHEADER_MOBILE)
        }
    }

    private val composition get() = presenter.defaultComposition

    override fun clickAgree() {
        presenter.clickAgree()
    }
}
