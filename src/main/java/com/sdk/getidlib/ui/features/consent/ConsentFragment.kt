package com.sdk.getidlib.ui.features.consent

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.sdk.getidlib.R
import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.ThemeInstance
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.app.utils.ColorTransparentUtils
import com.sdk.getidlib.app.utils.addTint
import com.sdk.getidlib.app.utils.setVisibility
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.databinding.FragmentDataProcessingConsentBinding
import com.sdk.getidlib.presentation.features.consent.ConsentContract
import com.sdk.getidlib.ui.global.BaseFragment
import com.sdk.getidlib.utils.ColorUtils

internal class ConsentFragment :
    BaseFragment<FragmentDataProcessingConsentBinding, ConsentContract.Presenter>(),
    ConsentContract.View {
    /**
     * The presenter is resolved lazily from the SDK container on first access. The container must
     * be initialised by then, or the non-null assertion throws.
     */
    override val presenter: ConsentContract.Presenter by lazy {
        GetIDSDK.di!!.presentation.contract()
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentDataProcessingConsentBinding =
        FragmentDataProcessingConsentBinding::inflate

    /**
     * Changes the gradient background of the accept button based on the provided boolean.
     *
     * @param toDefault If true, the background will be set to the default gradient (`ic_btn_main_gradient`).
     *                  If false, it will be set to the alpha version (`ic_btn_main_gradient_alpha`).
     *
     * The method applies a tint to the background based on the current theme's primary button background color.
     */
    private fun changeAcceptBackground(toDefault: Boolean) {
        // The drawable is chosen by state: the full gradient when enabled, the alpha variant when
        // disabled. The tint flag follows the same state.
        val gradient = ContextCompat.getDrawable(
            requireContext(),
            if (toDefault) R.drawable.ic_btn_main_gradient else R.drawable.ic_btn_main_gradient_alpha
        )
        addTint(
            gradient,
            ColorUtils.getHex(ThemeInstance.theme.primaryButtonBackgroundColor),
            toDefault
        )
        binding.btnAgree.background = gradient
    }

    /**
     * Initializes a clickable span with the provided click action and styles the text written in the span.
     *
     * @param clickableDelegate The lambda function to be executed when the span is clicked.
     *                          If null, no action is performed on click.
     * @return A `ClickableSpan` object that can be used to make part of a `TextView` clickable.
     */
    private fun initClickableSpan(clickableDelegate: (() -> Unit)? = null): ClickableSpan =
        object : ClickableSpan() {
            override fun onClick(widget: View) {
                clickableDelegate?.invoke()
            }

            // Link color and underline come from the theme on every draw instead of from the
            // TextView's default link color.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = ColorUtils.parse(ThemeInstance.theme.linkButtonTextColor)
                ds.isUnderlineText = true
            }
        }

    /**
     * Finds a case-insensitive match for each link in the original text.
     * Returns a SpannableString of the original text with the span of each found link set.
     */
    private fun lookForAnEntry(
        originalText: String,
        links: Array<String>,
        spans: Array<ClickableSpan>
    ): SpannableString {
        val ss = SpannableString(originalText)
        // links and spans are paired by index, so spans must have at least as many entries as
        // links or spans[index] throws. An empty links array returns the text with no spans.
        val endIndexBase = links.size - 1
        if (endIndexBase < 0) return ss
        for (index in 0..endIndexBase) {
            val span: ClickableSpan = spans[index]
            val link = links[index]
            // Searching the original text with case ignored finds the link regardless of case, and
            // the found index lines up with the original text. Only the first occurrence of each
            // link gets a span.
            val start: Int = originalText.indexOf(
                link, 0, ignoreCase = true
            )
            // A link that is not present in the statement (for example, a translation that differs
            // from the wording in the sentence) is skipped silently, so that phrase stays plain
            // text.
            if (start >= 0) {
                ss.setSpan(span, start, start + link.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        return ss
    }

    /**
     * Sets the provided tokens to span.
     *
     * @param originalText The text to find ranges for.
     * @param links The links to be stylized with the particular span at the same index.
     * @param spans The spans for link stylization.
     */
    private fun makeLinks(originalText: String, links: Array<String>, spans: Array<ClickableSpan>) {
        val ss = lookForAnEntry(originalText, links, spans)
        setSpannableText(ss)
    }


    /**
     * Sets the text color of the accept button based on the provided boolean.
     *
     * @param enabled If true, the text color is set to the primary button text color from the theme.
     *                If false, it sets the color to a transparent version of the primary button text color.
     */
    private fun setBtnAcceptTextColor(enabled: Boolean) {
        val textColor = if (enabled) {
            ColorUtils.parse(ThemeInstance.theme.primaryButtonTextColor)
        } else {
            ColorTransparentUtils.transparentColor60(
                ColorUtils.getHex(
                    ThemeInstance.theme.primaryButtonTextColor
                )
            )
        }
        // This guards against a detached fragment, where updating the button would act on a view
        // that is no longer shown. The disabled color is the same theme color at reduced opacity.
        if (context != null)
            binding.btnAgree.setTextColor(textColor)
    }

    /**
     * Sets the design of the screen by changing colors.
     */
    private fun setDesign() {
        binding.consentBackground.setBackgroundColor(ColorUtils.parse(ThemeInstance.theme.primaryBackgroundColor))
        binding.tvScreen.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryTextColor))
        binding.tvShortDescription.setTextColor(ColorUtils.parse(ThemeInstance.theme.secondaryTextColor))
        binding.tvConsent.setTextColor(ColorUtils.parse(ThemeInstance.theme.secondaryTextColor))
    }

    /**
     * Sets a TextView to display a [SpannableString] with clickable spans.
     *
     * @param text The [SpannableString] to display in the TextView.
     *
     * @return The modified TextView with the specified text.
     *
     */
    private fun setSpannableText(text: SpannableString): AppCompatTextView = binding.tvConsent.apply {
        // Without LinkMovementMethod the ClickableSpan onClick callbacks never fire, because plain
        // TextView touch handling ignores spans.
        movementMethod = LinkMovementMethod.getInstance()
        setText(text, TextView.BufferType.SPANNABLE)
    }

    /**
     * Sets the click listeners for the agree button, the consent state change icon, and the consent state check mark icon.
     */
    private fun setViews() {
        binding.btnAgree.setOnClickListener {
            presenter.onClickAgree()
        }
        binding.ivConsent.setOnClickListener {
            presenter.changeConsentState()
        }
        binding.ivConsentCheckMark.setOnClickListener {
            presenter.changeConsentState()
        }
    }

    /**
     * Sets up a clickable TextView with clickable spans for terms of use and privacy policy.
     */
    private fun setupClickableTextView() {
        val termsOfUseClickableSpan = initClickableSpan {
            presenter.onClickTermsOfUse()
        }
        val privacyPolicyClickableSpan = initClickableSpan {
            presenter.onClickPrivacyPolicy()
        }
        // The order here must match the links array below: terms of use first, then privacy
        // policy.
        val spans = arrayOf(termsOfUseClickableSpan, privacyPolicyClickableSpan)
        val linkOne = Localization.translation(TranslationKey.CONSENT__TERMSOFUSE)
        val linkTwo = Localization.translation(TranslationKey.CONSENT__PRIVACYPOLICY)
        val links = arrayOf(linkOne, linkTwo)
        val originalText = Localization.translation(TranslationKey.CONSENT__CONSENTSTATEMENT)
        makeLinks(originalText, links, spans)
    }

    override fun changeAcceptButtonState(isClickable: Boolean) {
        changeAcceptBackground(isClickable)
        setBtnAcceptTextColor(isClickable)
        // Background and text color are updated before the enabled flag, so the faded look and the
        // disabled state always change together.
        binding.btnAgree.isEnabled = isClickable
    }

    override fun changeConsentStateIcon(enabled: Boolean) {
        val cbDrawable = ContextCompat.getDrawable(
            requireContext(),
            if (enabled) R.drawable.ic_cb_main_active else R.drawable.ic_cb_main_inactive
        )
        addTint(
            cbDrawable,
            ColorUtils.getHex(ThemeInstance.theme.primaryButtonBackgroundColor),
            enabled
        )
        binding.ivConsent.setImageDrawable(cbDrawable)
        // The check mark view is shown only while consent is enabled. Both it and the checkbox
        // icon toggle consent, so tapping either flips the same presenter state.
        binding.ivConsentCheckMark.setVisibility(enabled)
    }

    override fun setAgreeButtonTitle(title: String) {
        binding.btnAgree.text = title
    }

    override fun setTranslation() {
        binding.tvScreen.text = Localization.translation(TranslationKey.CONSENT__TITLE)
        binding.tvShortDescription.text = Localization.translation(TranslationKey.CONSENT__DETAILS)
        binding.tvConsent.text =
            Localization.translation(TranslationKey.CONSENT__CONSENTSTATEMENT)
        // The statement must be assigned before the spans are built; setupClickableTextView then
        // replaces this plain text with the spanned version of the same translation.
        setupClickableTextView()
    }

    override fun setup() {
        setLogoImageView(binding.ivPoweredby)
        setViews()
        // The view must be attached to the presenter before onStart, because onStart may call back
        // into this view (for translations or button state).
        presenter.view = this
        presenter.onStart()

        // Layout direction is read from the presenter after onStart, so any language state
        // prepared during start is already applied.
        binding.consentBackground.layoutDirection =
            if (presenter.isRTL()) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        setDesign()

    }
}
