/*
 * Shows the guideline screen before a selfie is taken, with four selfie rules, a fixed selfie
 * image and a header from the localization table, and forwards the agree button to a presenter
 * from the SDK's dependency container.
 */
package com.sdk.getidlib.ui.features.guideline

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.presentation.features.guidelines.BaseGuidelineContract

class SelfieGuidelineFragment : BaseGuidelineFragment() {

    override val presenter: BaseGuidelineContract.Presenter by lazy { GetIDSDK.di!!.presentation.selfieGuideline() }

    override fun getRules(): List<String> = listOf(
        Localization.translation(TranslationKey.SELFIE_RULES_AVOIDCOUNTERLIGHT),
        Localization.translation(TranslationKey.SELFIE_RULES_BEALONE),
        Localization.translation(TranslationKey.SELFIE_RULES_GOODLIGHTNING),
        Localization.translation(TranslationKey.SELFIE_RULES_LOOKSTRAIGHT)
    )

    /**
     * A fixed image: unlike the front and back document screens, no presenter state is read here.
     */
    override fun getSvg() = "selfie-mobile.svg"

    override fun getTitle() = Localization.translation(TranslationKey.SELFIE_SHARED_HEADER)

    override fun clickAgree() {
        presenter.clickAgree()
    }
}
