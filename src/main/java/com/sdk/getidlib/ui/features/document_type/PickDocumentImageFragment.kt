/*
 * Shows a screen that offers two sources for a document image, the gallery or the camera, and
 * passes the user's choice to a presenter. On setup the fragment attaches itself to the presenter
 * as its view and starts it. It then wires the two click handlers and applies theme colours to the
 * text, backgrounds and status icon. Translated strings are set through setTranslation.
 */
package com.sdk.getidlib.ui.features.document_type

import android.graphics.PorterDuff
import androidx.appcompat.content.res.AppCompatResources
import com.sdk.getidlib.R
import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.ThemeInstance
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.app.utils.ColorTransparentUtils
import com.sdk.getidlib.app.utils.addTint
import com.sdk.getidlib.app.utils.setTextColor
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.databinding.FragmentPickDocumentImageBinding
import com.sdk.getidlib.presentation.features.document_type.PickDocumentImageContract
import com.sdk.getidlib.ui.global.BaseFragment
import com.sdk.getidlib.utils.ColorUtils

class PickDocumentImageFragment :
    BaseFragment<FragmentPickDocumentImageBinding, PickDocumentImageContract.Presenter>(),
    PickDocumentImageContract.View {

    override val bindingInflater: (android.view.LayoutInflater, android.view.ViewGroup?, Boolean) -> FragmentPickDocumentImageBinding = FragmentPickDocumentImageBinding::inflate

    /**
     * Resolved once, on first access, from the SDK's dependency container; because of the `!!`,
     * that container must be set before the presenter is first touched, or a NullPointerException
     * is thrown.
     */
    override val presenter: PickDocumentImageContract.Presenter by lazy {
        GetIDSDK.di!!.presentation.pickDocumentImage()
    }

    /**
     * Both buttons start from the same gradient drawable and differ only in the theme colour used
     * to tint it.
     */
    private fun changeAcceptBackground() {
        binding.btnPickDocumentFromCamera.background =
            AppCompatResources.getDrawable(requireContext(), R.drawable.ic_btn_main_gradient).apply {
                addTint(ColorUtils.getHex(ThemeInstance.theme.primaryButtonBackgroundColor), true)
            }
    }

    private fun changeSecondaryBackground() {

        binding.tvPickDocumentFromGallery.background =
            AppCompatResources.getDrawable(requireContext(), R.drawable.ic_btn_main_gradient).apply {
                addTint(ColorUtils.getHex(ThemeInstance.theme.secondaryButtonBackgroundColor), true)
            }

    }

    private fun setDesign() {

        with(binding) {

            tvPickDocumentImageDescription.setTextColor(ColorUtils.getHex(ThemeInstance.theme.secondaryTextColor))
            // Tints the container's existing background, so the layout must give it one, or this
            // throws on null.
            pickDocumentImageContainer.background.setTint(ColorUtils.parse(ThemeInstance.theme.primaryBackgroundColor))

            // SRC_IN keeps the icon's shape and replaces its colours with the primary button
            // colour passed through transparentColor80.
            ivPassportStatus.setColorFilter(
                ColorTransparentUtils.transparentColor80(
                    ColorUtils.getHex(
                        ThemeInstance.theme.primaryButtonBackgroundColor
                    )
                ),
                PorterDuff.Mode.SRC_IN,
            )

            tvPickDocumentFromGallery.setTextColor(ColorUtils.parse(ThemeInstance.theme.secondaryButtonTextColor))
            btnPickDocumentFromCamera.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryButtonTextColor))

            changeAcceptBackground()
            changeSecondaryBackground()
        }

    }

    private fun setViews() {
        // Taps only delegate to the presenter; this fragment opens neither the gallery nor the
        // camera itself.
        binding.tvPickDocumentFromGallery.setOnClickListener {
            presenter.showDocumentImageLibrary()
        }

        binding.btnPickDocumentFromCamera.setOnClickListener {
            presenter.showDocumentImageCamera()
        }
    }

    override fun setTranslation() {
        binding.tvPickDocumentImageDescription.text =
            Localization.translation(TranslationKey.DOCUMENT_SOURCECHOICE_DESCRIPTION)
        binding.tvPickDocumentFromGallery.text =
            Localization.translation(TranslationKey.DOCUMENT_SOURCECHOICE_GALLERYOPTION_MOBILE)
        binding.btnPickDocumentFromCamera.text =
            Localization.translation(TranslationKey.GLOBAL_SHARED_MAKEPHOTO)
    }

    override fun setup() {
        setLogoImageView(binding.ivPoweredby)
        // The view is assigned before onStart so the presenter can call back into this fragment
        // while starting.
        presenter.let {
            it.view = this
            it.onStart()
        }
        setViews()
        setDesign()
    }
}
