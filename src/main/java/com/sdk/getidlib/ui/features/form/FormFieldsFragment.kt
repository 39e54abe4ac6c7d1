/*
 * Shows a form of input fields in a RecyclerView, an accept button and an optional consent
 * statement with two tappable links, acting as the passive View for a presenter that decides all
 * state. setup builds the adapter, hands itself to the presenter, passes along the title from the
 * fragment arguments and starts the presenter, which then calls back into the View methods to fill
 * fields, enable the button and show consent. A file pick runs from getFile, which remembers the
 * row in currentPosition and opens a chooser. The result callback attaches the picked file to that
 * row's FormField and sends the whole list back to the presenter. Every color comes from
 * ThemeInstance.theme.
 */
package com.sdk.getidlib.ui.features.form

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.sdk.getidlib.R
import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.ThemeInstance
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.app.utils.ColorTransparentUtils
import com.sdk.getidlib.app.utils.addTint
import com.sdk.getidlib.app.utils.setVisibility
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.databinding.FragmentFormFieldsBinding
import com.sdk.getidlib.model.app.form.FormField
import com.sdk.getidlib.presentation.features.form.FormFieldsContract
import com.sdk.getidlib.ui.activity.GetIdActivity
import com.sdk.getidlib.ui.common.recycler.RecyclerActionListener
import com.sdk.getidlib.ui.global.BaseFragment
import com.sdk.getidlib.utils.BundleExtractorDelegate
import com.sdk.getidlib.utils.ColorUtils
import com.sdk.getidlib.utils.FilePath
import java.io.IOException
import java.util.Locale

class FormFieldsFragment :
    BaseFragment<FragmentFormFieldsBinding, FormFieldsContract.Presenter>(),
    FormFieldsContract.View, RecyclerActionListener {

    private lateinit var recyclerAdapter: FormFieldsAdapter

    /**
     * Created on first access from the SDK's DI container, so GetIDSDK.di must already be set or
     * the !! throws.
     */
    override val presenter: FormFieldsContract.Presenter by lazy {
        GetIDSDK.di!!.presentation.formFields()
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentFormFieldsBinding =
        FragmentFormFieldsBinding::inflate

    /**
     * Read from the arguments under ARG_FORM_TITLE; a missing value becomes an empty string, and a
     * non-String value throws ClassCastException.
     */
    private val formTitle: String by BundleExtractorDelegate { thisRef: Fragment ->
        val result = thisRef.arguments?.get(ARG_FORM_TITLE) ?: ""
        if (result !is String) {
            throw ClassCastException("Property $ARG_FORM_TITLE has different class type")
        }
        result
    }

    /**
     * Row index waiting for a picked file; -1 means no pick is pending. getFile sets it and a
     * successful attach resets it.
     */
    private var currentPosition: Int = -1

    private fun setViews() {
        // Must run before presenter.onStart in setup, because the presenter's callbacks use the
        // lateinit recyclerAdapter.
        recyclerAdapter = FormFieldsAdapter(presenter.isRTL()).also { it.actionListener = this }
        binding.recyclerView.apply {
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            this.layoutManager = LinearLayoutManager(context)
            this.adapter = recyclerAdapter
        }
        binding.btnAccept.setOnClickListener { presenter.onClickAgree() }
    }

    private fun setupClickableTextView() {
        makeLinks(
            Localization.translation(TranslationKey.CONSENT__CONSENTSTATEMENT),
            arrayOf(
                Localization.translation(TranslationKey.CONSENT__TERMSOFUSE),
                Localization.translation(TranslationKey.CONSENT__PRIVACYPOLICY)
            ),
            arrayOf(
                initClickableSpan { presenter.onClickTermsOfUse() },
                initClickableSpan { presenter.onClickPrivacyPolicy() }
            )
        )
    }

    private fun setDesign() {
        binding.formContainer.setBackgroundColor(ColorUtils.parse(ThemeInstance.theme.primaryBackgroundColor))

        val consentColor = ThemeInstance.theme.primaryTextColor
        // Consent text uses the primary text color made partly transparent, while the title below
        // keeps the full color.
        val transparentConsentColor = ColorTransparentUtils.transparentColor70(consentColor)
        binding.tvConsent.setTextColor(transparentConsentColor)

        binding.formTitle.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryTextColor))
    }

    private fun makeLinks(
        textToFind: String,
        textLinks: Array<String>,
        clickableSpans: Array<ClickableSpan>
    ) {
        // Builds the spans first, then installs the result on tvConsent.
        setSpannableText(lookForAnEntry(textToFind, textLinks, clickableSpans))
    }

    /**
     * With no action the span still draws as a link but does nothing on tap.
     */
    private fun initClickableSpan(action: (() -> Unit)? = null) = object : ClickableSpan() {
        override fun onClick(widget: View) {
            action?.invoke()
        }

        override fun updateDrawState(ds: TextPaint) {
            // Link text is drawn in the theme accent color and underlined, whatever the
            // surrounding text color.
            ds.color = ColorUtils.parse(ThemeInstance.theme.accentColor)
            ds.isUnderlineText = true
        }
    }

    private fun setSpannableText(spannableString: SpannableString): AppCompatTextView {
        return binding.tvConsent.apply {
            // Without LinkMovementMethod, taps on the ClickableSpans would not reach onClick.
            movementMethod = LinkMovementMethod.getInstance()
            setText(spannableString, TextView.BufferType.SPANNABLE)
        }
    }

    private fun changeAcceptBackground(state: Boolean) {
        // Enabled uses the full gradient and disabled the alpha variant; both are then tinted with
        // the primary button background color.
        val backgroundResource =
            if (state) R.drawable.ic_btn_main_gradient else R.drawable.ic_btn_main_gradient_alpha
        val drawable = AppCompatResources.getDrawable(requireContext(), backgroundResource)

        addTint(
            drawable,
            ColorUtils.getHex(ThemeInstance.theme.primaryButtonBackgroundColor),
            state
        )
        binding.btnAccept.background = drawable
    }

    private fun setBtnAcceptTextColor(state: Boolean) {
        val textColor = if (state) {
            ColorUtils.parse(ThemeInstance.theme.primaryButtonTextColor)
        } else {
            ColorTransparentUtils.transparentColor70(
                ColorUtils.getHex(ThemeInstance.theme.primaryButtonTextColor)
            )
        }

        // The color is applied only while the fragment has a context.
        context?.let {
            binding.btnAccept.setTextColor(textColor)
        }
    }

    /**
     * registerForActivityResult has to be called before the fragment is started, so it is done in
     * a field initializer.
     */
    private var chooseFileResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                try {
                    val thumbnailUri = requireContext().run {
                        val fileUri = result.data!!.data!!

                        // Resolves the content Uri from the picker to a File through FilePath.
                        FilePath.from(
                            this,
                            fileUri
                        )
                    }

                    // Integer division of the byte length by 1,000,000: 5,999,999 bytes gives 5
                    // and is accepted, while 6,000,000 gives 6 and is rejected.
                    val fileSizeInMb = thumbnailUri.length() / 1000000

                    if (fileSizeInMb >= 6) {
                        // Rebinds the row so it shows its prior state, then tells the user the
                        // file is too big.
                        recyclerAdapter.notifyItemChanged(currentPosition)
                        showToast(Localization.translation(TranslationKey.PROFILEDATA_FORM_FILETOOBIG))
                    } else if (currentPosition != -1) {
                        (recyclerAdapter.getItemList()[currentPosition] as FormField).file =
                            thumbnailUri
                        // Rebinds the row with its new file, clears the pending position and sends
                        // the updated list to the presenter.
                        recyclerAdapter.notifyItemChanged(currentPosition)
                        currentPosition = -1
                        onUpdateData()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

    private fun lookForAnEntry(
        textToFind: String,
        textLinks: Array<String>,
        clickableSpans: Array<ClickableSpan>
    ): SpannableString {
        val spannableString = SpannableString(textToFind)
        for (i in textLinks.indices) {
            val clickableSpan = clickableSpans[i]
            val textLink = textLinks[i]

            var startIndexOfLink = textToFind.lowercase(Locale.ROOT).indexOf(textLink.lowercase(Locale.ROOT), 0, false)

            spannableString.setSpan(
                clickableSpan,
                startIndexOfLink,
                textLink.length.plus(startIndexOfLink),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannableString
    }

    // region View
    override fun setTranslation() {
        binding.formTitle.text =
            Localization.translation(TranslationKey.PROFILEDATA_FORM_SUBHEADER)
    }

    /**
     * The order matters: the adapter exists before presenter.view is set and onStart runs, and the
     * RTL switch casts the host to GetIdActivity.
     */
    override fun setup() {
        setLogoImageView(binding.ivPoweredby)
        setViews()
        presenter.view = this
        presenter.setFormTitle(formTitle)
        presenter.onStart()
        setDesign()
        if (presenter.isRTL()) {
            (activity as GetIdActivity).setRTLDirection(presenter.getLocale(), true)
        }
    }

    /**
     * Swaps the drawable and text color as well as the enabled flag, so a disabled button looks
     * faded.
     */
    override fun changeAcceptButtonState(state: Boolean) {
        changeAcceptBackground(state)
        setBtnAcceptTextColor(state)
        binding.btnAccept.isEnabled = state
    }

    override fun preLoadCountriesToDropDown(countryList: List<String>) {
        recyclerAdapter.countryList = countryList
    }

    override fun preLoadSexListToDropDown(sexList: java.util.ArrayList<String>) {
        recyclerAdapter.sexList = sexList
    }

    override fun setAgreeButtonTitle(title: String) {
        binding.btnAccept.text = title
    }

    /**
     * The link text and the icon's click listener are set up only when consent is shown; the
     * presenter owns the toggled state.
     */
    override fun changeConsentCheckMarkVisibility(state: Boolean) {
        binding.ivConsent.setVisibility(state, true)
        binding.tvConsent.setVisibility(state, true)
        if (state) setupClickableTextView()
        if (state) binding.ivConsent.setOnClickListener { presenter.changeConsentState() }
    }

    /**
     * The tinted icon and the separate check-mark overlay both follow state.
     */
    override fun changeConsentStateIcon(state: Boolean) {
        val icon =
            if (state) R.drawable.ic_cb_main_active else R.drawable.ic_cb_main_inactive
        val drawable = AppCompatResources.getDrawable(requireContext(), icon)
        addTint(
            drawable,
            ColorUtils.getHex(ThemeInstance.theme.primaryButtonBackgroundColor),
            state
        )
        binding.ivConsent.setImageDrawable(drawable)
        binding.ivConsentCheckMark.setVisibility(state)
    }

    override fun showFields(fields: ArrayList<FormField>) {
        recyclerAdapter.setItemList(fields)
    }

    override fun getFile(currentPosition: Int) {
        this.currentPosition = currentPosition
        // The MIME filter is given both as the type string and as EXTRA_MIME_TYPES, limiting the
        // choice to images and PDFs.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)

        val mimeTypes = arrayOf("image/*", "application/pdf")
        intent.type = "image/*|application/pdf"
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)

        chooseFileResultLauncher.launch(Intent.createChooser(intent, "Select Picture"))
    }

    override fun onUpdateData() {
        // Sends the adapter's current items, including any attached file, to the presenter.
        presenter.formFieldsUpdated(recyclerAdapter.getItemList())
    }

    override fun onHideKeyboard() {
        hideKeyboard()
    }
    // endregion View

    companion object {
        private const val ARG_FORM_TITLE = "arg_form_id"

        /**
         * Stores fieldId under ARG_FORM_TITLE, which the formTitle delegate reads back as the form
         * title.
         */
        fun create(fieldId: String): FormFieldsFragment {
            val instance = FormFieldsFragment()
            val args = Bundle().apply {
                putString(ARG_FORM_TITLE, fieldId)
            }
            instance.arguments = args
            return instance
        }
    }
}
