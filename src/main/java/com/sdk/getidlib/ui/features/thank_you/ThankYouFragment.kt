/*
 * Shows the closing thank-you screen: a title, a short description and a done button that asks the
 * presenter to end the SDK flow. setup wires the button, attaches this view to the presenter and
 * starts it, then applies theme colors. The presenter fills in texts through showTitle,
 * showDetailsText and setAgreeButtonTitle, while setTranslation supplies localized title and
 * description.
 */
package com.sdk.getidlib.ui.features.thank_you

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import com.sdk.getidlib.R
import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.ThemeInstance
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.app.utils.addTint
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.databinding.FragmentThankYouBinding
import com.sdk.getidlib.presentation.features.thank_you.ThankYouContract
import com.sdk.getidlib.ui.global.BaseFragment
import com.sdk.getidlib.utils.ColorUtils

internal class ThankYouFragment :
    BaseFragment<FragmentThankYouBinding, ThankYouContract.Presenter>(),
    ThankYouContract.View {

    /**
     * Resolved on first access; the non-null assertion throws if the SDK's dependency container
     * has not been set up yet.
     */
    private val presenterInstance by lazy { GetIDSDK.di!!.presentation.thankYou() }
    override val presenter: ThankYouContract.Presenter
        get() {
            return presenterInstance
        }
    override val bindingInflater: (inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) -> FragmentThankYouBinding =
        FragmentThankYouBinding::inflate

    private fun setViews() {
        // Tapping done hands control back to the presenter to close the SDK.
        binding.btnDone.setOnClickListener { presenter.finishSdk() }
    }

    override fun showTitle(title: String) {
        binding.tvTitle.text = title
    }

    override fun showDetailsText(detailsText: String) {
        binding.tvShortDescription.text = detailsText
    }

    private fun setDesign() {
        binding.tvTitle.setTextColor(
            ColorUtils.parse(
                ThemeInstance.theme.primaryTextColor
            )
        )
        binding.tvShortDescription.setTextColor(
            ColorUtils.parse(
                ThemeInstance.theme.secondaryTextColor
            )
        )
        binding.btnDone.setTextColor(
            ColorUtils.parse(
                ThemeInstance.theme.primaryButtonTextColor
            )
        )
        changeAcceptBackground()
    }

    /**
     * Loads the gradient button drawable, tints it with the theme's primary button background
     * color, and installs it as the done button's background.
     */
    private fun changeAcceptBackground() {
        val agreeButtonBackground =
            AppCompatResources.getDrawable(requireContext(), R.drawable.ic_btn_main_gradient)
        agreeButtonBackground.addTint(
            ColorUtils.getHex(
                ThemeInstance.theme.primaryButtonBackgroundColor
            ), true
        )
        binding.btnDone.background = agreeButtonBackground
    }

    override fun setup() {
        setLogoImageView(binding.ivPoweredby)
        setViews()
        // The view is assigned before onStart so that the presenter's calls during start reach
        // this fragment.
        presenter.view = this
        presenter.onStart()
        // Theme colors come after the presenter starts; they change only colors, so texts it set
        // remain.
        setDesign()
    }

    override fun setTranslation() {
        binding.tvTitle.text = Localization.translation(TranslationKey.THANKS__HEADER)
        binding.tvShortDescription.text =
            Localization.translation(TranslationKey.THANKS__DESCRIPTION)
    }

    override fun setAgreeButtonTitle(title: String) {
        binding.btnDone.text = title
    }
}
