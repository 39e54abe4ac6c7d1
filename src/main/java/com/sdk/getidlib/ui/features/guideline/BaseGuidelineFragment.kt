/*
 * Builds the shared guideline screen: a list of localized rules, an SVG illustration shown in a
 * WebView, a title and a confirm button coloured from the current theme. Subclasses supply the
 * presenter, the rules, the image file name, the title and the click action, and setup puts them
 * into the binding before attaching itself to the presenter.
 */
package com.sdk.getidlib.ui.features.guideline

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.ThemeInstance
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.databinding.FragmentSelfieGuidelineBinding
import com.sdk.getidlib.helpers.BitmapUtil
import com.sdk.getidlib.presentation.features.guidelines.BaseGuidelineContract
import com.sdk.getidlib.ui.global.BaseFragment
import com.sdk.getidlib.utils.ColorUtils

abstract class BaseGuidelineFragment : BaseFragment<FragmentSelfieGuidelineBinding, BaseGuidelineContract.Presenter>(),
    BaseGuidelineContract.View {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSelfieGuidelineBinding =
        FragmentSelfieGuidelineBinding::inflate

    /**
     * setViews runs before presenter.view is set and onStart is called, so the presenter's isRTL
     * and any composition a subclass reads must already be available then.
     */
    override fun setup() {
        setLogoImageView(binding.ivPoweredby)
        setViews()

        // View and Presenter
        presenter.view = this
        presenter.onStart()

        setDesign()
    }

    override fun setTranslation() {
    }

    abstract fun clickAgree()

    abstract fun getRules(): List<String>

    abstract fun getTitle(): String

    abstract fun getSvg(): String

    private fun setDesign() {
        val primaryButtonDrawable = binding.btnChooseDocument.background
        primaryButtonDrawable.setTint(ColorUtils.parse(ThemeInstance.theme.primaryButtonBackgroundColor))

        binding.btnChooseDocument.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryButtonTextColor))
        binding.tvGuidelineTitle.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryTextColor))
    }

    private fun setViews() {
        binding.rulesList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = GuidelineRulesAdapter(getRules(), requireActivity(), presenter.isRTL)
        }

        // orEmpty replaces a null result from loadSvg, so loadDataWithBaseURL never receives null;
        // with a null base URL the markup is loaded as inline data.
        val svgString = BitmapUtil.loadSvg(getSvg(), binding.webView.context).orEmpty()
        binding.webView.apply {
            loadDataWithBaseURL(null, svgString, "image/svg+xml", "utf-8", null)
            // Transparent so the screen behind shows around the image.
            setBackgroundColor(Color.TRANSPARENT)
        }

        binding.btnChooseDocument.apply {
            setOnClickListener { clickAgree() }
            text = Localization.translation(TranslationKey.GLOBAL_SHARED_OKGOTIT)
        }

        binding.tvGuidelineTitle.text = getTitle()
    }
}
