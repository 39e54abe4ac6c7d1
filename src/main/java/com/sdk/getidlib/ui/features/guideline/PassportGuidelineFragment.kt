/*
 * Shows the guideline screen for a single-page passport capture: the four shared document rules, a
 * fixed passport image and the single-page header, with the agree button forwarded to a presenter
 * from the SDK's dependency container.
 */
package com.sdk.getidlib.ui.features.guideline

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.presentation.features.guidelines.BaseGuidelineContract

class PassportGuidelineFragment : BaseGuidelineFragment() {

    /**
     * Created on first use during the base setup; the !! throws if GetIDSDK.di is null.
     */
    override val presenter: BaseGuidelineContract.Presenter by lazy { GetIDSDK.di!!.presentation.passportGuideline() }

    override fun getRules(): List<String> = listOf(
        Localization.translation(TranslationKey.DOCUMENT_RULES_AVOIDGLARE),
        Localization.translation(TranslationKey.DOCUMENT_RULES_CORNERSVISIBLE),
        Localization.translation(TranslationKey.DOCUMENT_RULES_DONOTCOVERDATA),
        Localization.translation(TranslationKey.DOCUMENT_RULES_INFOCUS)
    )

    override fun getSvg() = "passport-mobile.svg"

    override fun getTitle() = Localization.translation(TranslationKey.DOCUMENT_SHARED_SINGLEHEADER_MOBILE)

    override fun clickAgree() {
        presenter.clickAgree()
    }
}
