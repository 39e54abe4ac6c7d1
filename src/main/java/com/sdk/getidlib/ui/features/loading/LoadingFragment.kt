/*
 * Shows a data-sending screen that switches between a stepped spinner animation and an error panel
 * with Cancel and Try Again buttons. setup first attaches the fragment to its presenter and calls
 * onStart, then starts the animation, wires the buttons and applies theme colors. After that, the
 * presenter decides which panel is visible by calling showProgressView or showErrorView. Button
 * clicks go back to the presenter. All label text comes from Localization in setTranslation.
 */
package com.sdk.getidlib.ui.features.loading

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

import com.sdk.getidlib.R
import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.ThemeInstance
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.app.utils.ColorTransparentUtils
import com.sdk.getidlib.app.utils.addTint
import com.sdk.getidlib.app.utils.gone
import com.sdk.getidlib.app.utils.show
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.databinding.FragmentLoadingBinding
import com.sdk.getidlib.presentation.features.loading.LoadingContract
import com.sdk.getidlib.ui.global.BaseFragment
import com.sdk.getidlib.utils.ColorUtils

import kotlin.math.floor

/**
 * Acts as the View side of LoadingContract; the fragment only changes visibility when the
 * presenter calls one of the two show methods.
 */
class LoadingFragment : BaseFragment<FragmentLoadingBinding, LoadingContract.Presenter>(), LoadingContract.View {

    companion object {
        /**
         * Number of discrete positions per animation cycle: with a 1000 ms duration, each position
         * is held for 50 ms, and an input progress of 0.37 maps to floor(7.4) / 20 = 0.35.
         */
        private const val ANIM_FRAME_COUNT = 20
    }

    /**
     * Resolved lazily from the SDK's dependency container on first use; the !! throws if
     * GetIDSDK.di has not been set by then.
     */
    override val presenter: LoadingContract.Presenter by lazy {
        GetIDSDK.di!!.presentation.loading()
    }

    /**
     * Hands the generated binding's inflate function over as the inflater for this fragment's
     * layout.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentLoadingBinding =
        FragmentLoadingBinding::inflate


    /**
     * Loads the gradient button drawable, tints it with the theme's primary button color and
     * installs it as the Try Again button's background.
     */
    private fun changeAcceptBackground() {
        val drawable = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_btn_main_gradient)
        drawable.addTint(
            ColorUtils.getHex(ThemeInstance.theme.primaryButtonBackgroundColor),
            true
        )
        binding.loadingError.btnTryAgain.background = drawable
    }

    @Suppress("SameParameterValue")
    private fun getLoadAnimation(): Animation = AnimationUtils.loadAnimation(context, R.anim.progress_anim).apply {
        // Uses one rotation cycle per second; the interpolator below turns the smooth progress
        // into ANIM_FRAME_COUNT equal steps.
        duration = 1000L
        // Step the rotation into discrete frames
        interpolator = Interpolator { p0 ->
            floor(p0 * ANIM_FRAME_COUNT.toFloat()) / ANIM_FRAME_COUNT.toFloat()
        }
    }

    private fun initView() {
        binding.apply {
            // The spinner starts here once during setup, even if the presenter later switches to
            // the error panel.
            sendingData.ivAnim.startAnimation(getLoadAnimation())
            loadingError.apply {
                // Both buttons only forward to the presenter; any panel change comes back through
                // showErrorView or showProgressView.
                btnCancel.setOnClickListener { presenter.onClickCancel() }
                btnTryAgain.setOnClickListener { presenter.onClickTryAgain() }
            }
        }
    }

    private fun setDesign() {
        binding.apply {
            // The theme color is parsed from its string form and tinted onto the container's
            // existing background drawable.
            loadingContainer.background.setTint(ColorUtils.parse(ThemeInstance.theme.primaryBackgroundColor))
            // SRC_IN keeps the spinner image's shape and alpha but replaces its pixels with the
            // primary button color, passed through the 80% transparency helper.
            sendingData.ivAnim.setColorFilter(
                ColorTransparentUtils.transparentColor80(
                    ColorUtils.getHex(
                        ThemeInstance.theme.primaryButtonBackgroundColor
                    )
                ), PorterDuff.Mode.SRC_IN
            )
            sendingData.tvSending.setTextColor(
                ColorTransparentUtils.transparentColor70(
                    ColorUtils.getHex(
                        ThemeInstance.theme.primaryTextColor
                    )
                )
            )

            loadingError.apply {
                // The safe call skips the filter when the Cancel button has no background
                // drawable.
                btnCancel.background?.setColorFilter(
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        ColorTransparentUtils.transparentColor80(
                            ColorUtils.getHex(
                                ThemeInstance.theme.primaryButtonBackgroundColor,
                            )
                        ), BlendModeCompat.SRC_IN
                    )
                )

                tvError.setTextColor(
                    ColorTransparentUtils.transparentColor90(
                        ColorUtils.getHex(
                            ThemeInstance.theme.primaryTextColor
                        )
                    )
                )

                tvErrorDescription.setTextColor(
                    ColorTransparentUtils.transparentColor70(
                        ColorUtils.getHex(
                            ThemeInstance.theme.secondaryTextColor
                        )
                    )
                )

                btnCancel.setTextColor(
                    ColorTransparentUtils.transparentColor90(
                        ColorUtils.getHex(
                            ThemeInstance.theme.secondaryButtonTextColor
                        )
                    )
                )
            }
        }
        // The Try Again background is replaced with a tinted gradient drawable rather than
        // color-filtered like Cancel.
        changeAcceptBackground()
    }

    /**
     * The empty body makes the back press do nothing while this screen is shown.
     */
    override fun onBackPressed() {
    }

    /**
     * Fills both panels' texts up front, so switching panels later needs no further text updates.
     */
    override fun setTranslation() {
        binding.apply {
            /**
             * sending data
             * */
            sendingData.tvSending.text = Localization.translation(TranslationKey.SUBMISSION__SENDINGDATA)

            /**
             * loading error
             * */
            loadingError.apply {
                tvError.text = Localization.translation(TranslationKey.ERRORS_VERIFYDATA_TITLE)
                tvErrorDescription.text = Localization.translation(TranslationKey.ERRORS_VERIFYDATA_DESCRIPTION)
                btnCancel.text = Localization.translation(TranslationKey.GLOBAL_SHARED_CANCEL)
                btnTryAgain.text = Localization.translation(TranslationKey.GLOBAL_SHARED_TRYAGAIN)
            }
        }
    }

    /**
     * The presenter's view is assigned before onStart, so the presenter already holds this
     * fragment when it starts.
     */
    override fun setup() {
        presenter.apply {
            view = this@LoadingFragment
            onStart()
        }
        initView()
        setDesign()
    }

    /**
     * Show view
     * */

    override fun showErrorView() {
        // showErrorView and showProgressView toggle the two containers in opposite directions, so
        // after either call exactly one panel is visible.
        binding.apply {
            sendingData.clSending.gone()
            loadingError.clLoadingError.show()
        }
    }

    override fun showProgressView() {
        binding.apply {
            sendingData.clSending.show()
            loadingError.clLoadingError.gone()
        }
    }
}
