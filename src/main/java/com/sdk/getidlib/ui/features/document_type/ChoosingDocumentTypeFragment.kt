/*
 * Shows a country drop-down and a radio list of document types, and passes the user's picks to the
 * presenter, which it serves as the contract's View. setup wires the listeners and disables the
 * accept button first, then binds itself to the presenter and calls onStart. The presenter can
 * then fill the screen through the override methods: countries, the current country, the document
 * list and the button state. Each radio button carries the document title in its hint and the
 * translated name in its text, and the group listener sends that hint back to the presenter. All
 * colours come from theme.
 */
package com.sdk.getidlib.ui.features.document_type

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

import com.reginald.editspinner.EditSpinner
import com.sdk.getidlib.R
import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.ThemeInstance.Companion.theme
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.app.utils.ColorTransparentUtils
import com.sdk.getidlib.app.utils.addTint
import com.sdk.getidlib.app.utils.setTextColor
import com.sdk.getidlib.app.utils.show
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.databinding.FragmentChoosingDocumentTypeBinding
import com.sdk.getidlib.databinding.ViewDocumentFieldBinding
import com.sdk.getidlib.model.entity.countries.Document
import com.sdk.getidlib.presentation.features.document_type.ChoosingDocumentTypeContract
import com.sdk.getidlib.ui.common.CountryArrayAdapter
import com.sdk.getidlib.ui.global.BaseFragment
import com.sdk.getidlib.utils.ColorUtils

internal class ChoosingDocumentTypeFragment :
    BaseFragment<FragmentChoosingDocumentTypeBinding, ChoosingDocumentTypeContract.Presenter>(),
    ChoosingDocumentTypeContract.View {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentChoosingDocumentTypeBinding = FragmentChoosingDocumentTypeBinding::inflate

    /**
     * Resolved lazily from GetIDSDK.di on first access; the !! throws if di is still null at that
     * moment.
     */
    override val presenter: ChoosingDocumentTypeContract.Presenter by lazy { GetIDSDK.di!!.presentation.choosingDocumentType() }

    override fun changeAcceptButtonState(isEnable: Boolean) {
        // The enabled state uses the full gradient and the disabled state its alpha variant; the
        // drawable is then tinted with the theme's primary button colour, with the isEnable flag
        // passed through to addTint.
        val background = if (isEnable) R.drawable.ic_btn_main_gradient
        else R.drawable.ic_btn_main_gradient_alpha
        AppCompatResources.getDrawable(requireContext(), background)
            .also { drawable ->
                addTint(drawable, ColorUtils.getHex(theme.primaryButtonBackgroundColor), isEnable)
            }.apply {
                binding.btnChooseDocument.background = this
            }
        // Text colour and isEnabled are updated together with the background so the button's look
        // always matches whether it accepts clicks.
        setBtnAcceptTextColor(isEnable)
        binding.btnChooseDocument.isEnabled = isEnable
    }

    override fun setAgreeButtonTitle(title: String) {
        binding.btnChooseDocument.text = title
    }

    override fun setCountriesDropDown(countryList: List<String>) {
        val adapter = CountryArrayAdapter(
            requireContext(),
            R.layout.simple_spinner_item_white,
            countryList,
            ColorUtils.parse(theme.primaryTextColor),
            ColorUtils.parse(theme.inputBackgroundColor)
        )
        with(binding.eSField) {
            setAdapter(adapter)
            // The clicked position is looked up in the adapter; a null item is ignored, so the
            // presenter only ever receives a real list entry.
            setOnItemClickListener { _, _, position, _ ->
                val country = adapter.getItem(position) ?: return@setOnItemClickListener
                presenter.selectedCountry(country)
            }
            // The same adapter also serves as the EditSpinner's item converter.
            setItemConverter(adapter)
        }
    }

    private fun getTranslatedDocument(documentTypeTitle: String?): String {
        // Maps the known document keys to localized labels, and any other non-null string is
        // returned unchanged; for example "passport" gives the DOCUMENT_TYPES_PASSPORT translation
        // and "visa" stays "visa". A null argument reaches the !! and throws.
        return when (documentTypeTitle) {
            "driving-licence" -> Localization.translation(TranslationKey.DOCUMENT_TYPES_DRIVINGLICENCE)
            "voter-card" -> Localization.translation(TranslationKey.DOCUMENT_TYPES_VOTERCARD)
            "tax-card" -> Localization.translation(TranslationKey.DOCUMENT_TYPES_TAXCARD)
            "address-card" -> Localization.translation(TranslationKey.DOCUMENT_TYPES_ADDRESSCARD)
            "passport" -> Localization.translation(TranslationKey.DOCUMENT_TYPES_PASSPORT)
            "residence-permit" -> Localization.translation(TranslationKey.DOCUMENT_TYPES_RESIDENCEPERMIT)
            "domestic-passport" -> Localization.translation(TranslationKey.DOCUMENT_TYPES_DOMESTICPASSPORT)
            "id-card" -> Localization.translation(TranslationKey.DOCUMENT_TYPES_IDCARD)
            else -> documentTypeTitle!!
        }
    }

    private fun setBtnAcceptTextColor(isEnable: Boolean) {
        // Enabled text uses the theme colour as is; disabled text uses the same colour run through
        // transparentColor80.
        val textColor = if (isEnable) ColorUtils.parse(theme.primaryButtonTextColor)
        else ColorTransparentUtils.transparentColor80(
            ColorUtils.getHex(
                theme.primaryButtonTextColor
            )
        )
        (context)?.let { binding.btnChooseDocument.setTextColor(textColor) }
    }

    private fun setDesign() {
        binding.tvChooseDocumentDescription.setTextColor(ColorUtils.parse(theme.secondaryTextColor))
    }

    private fun setFieldType(autoCompleteTextView: EditSpinner) {
        // Not editable, so the field works only as a picker.
        autoCompleteTextView.setEditable(false)
        val arrow =
            ContextCompat.getDrawable(autoCompleteTextView.context, R.drawable.ic_arrow_down_white)
        arrow?.setTint(ColorUtils.parse(theme.primaryButtonBackgroundColor))
        // In RTL the arrow goes on the left and in LTR on the right, and the field's layout
        // direction is set to match.
        val direction = if (presenter.isRTL()) {
            autoCompleteTextView.setCompoundDrawablesWithIntrinsicBounds(arrow, null, null, null)
            View.LAYOUT_DIRECTION_RTL
        } else {
            autoCompleteTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null)
            View.LAYOUT_DIRECTION_LTR
        }
        autoCompleteTextView.layoutDirection = direction
    }

    override fun setTranslation() {
        binding.apply {
            tvChooseDocumentDescription.text =
                Localization.translation(TranslationKey.DOCUMENT_CHOICE_DESCRIPTION)
            eSField.setHint(
                Localization.translation(TranslationKey.DOCUMENT_CHOICE_COUNTRYPLACEHOLDER)
            )
        }
    }

    override fun setup() {
        setLogoImageView(binding.ivPoweredby)
        // setViews runs before onStart so the listeners exist and the button is already disabled
        // before the presenter pushes any state.
        setViews()
        presenter.apply {
            view = this@ChoosingDocumentTypeFragment
            onStart()
        }
        setDesign()
    }

    override fun showDocumentList(
        documentList: ArrayList<Document>,
        selectedDocument: Document
    ) {
        // Cleared first so that a repeated call rebuilds the list instead of appending duplicates.
        binding.radioGroup.removeAllViews()
        documentList.forEach { item ->
            initRadioButton().also { rb ->
                setupRadio(rb, item)
                binding.radioGroup.addView(rb)
                // Buttons are matched by title, so if no title matches, nothing is checked.
                // Checking a button inside the group also fires the group listener set in
                // setViews, which reports that title to the presenter.
                rb.isChecked = item.title == selectedDocument.title
            }
        }
    }

    private fun inActiveDrawable(context: Context) =
        ContextCompat.getDrawable(context, R.drawable.ic_cb_main_circle_inactive)?.apply {
            // SRC_IN limits the colour to the circle's own pixels; the colour is the primary
            // button colour at transparentColor30.
            colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                ColorTransparentUtils.transparentColor30(
                    ColorUtils.getHex(theme.primaryButtonBackgroundColor)
                ), BlendModeCompat.SRC_IN
            )
        }

    /**
     * Each row is full width, sixty_dp tall, with a sixteen_dp gap above it.
     */
    private fun initLayoutParams(radioButton: AppCompatRadioButton) =
        RadioGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            radioButton.resources.getDimension(R.dimen.sixty_dp).toInt()
        ).apply {
            topMargin = radioButton.resources.getDimension(R.dimen.sixteen_dp).toInt()
        }

    /**
     * Each call inflates a fresh layout with no parent and keeps only its radio button.
     */
    private fun initRadioButton() =
        ViewDocumentFieldBinding.inflate(LayoutInflater.from(context)).radioButton

    private fun setDrawableDirection(radioButton: AppCompatRadioButton, drawable: Drawable?) {
        if (presenter.isRTL()) {
            radioButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        } else {
            radioButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        }
    }

    private fun setupBackgroundState(field: View, isChecked: Boolean = false) {
        // Checked fields use the active border colour and unchecked ones the plain border colour;
        // the default is unchecked.
        val color =
            if (isChecked) theme.inputActiveBorderColor else theme.inputBorderColor
        field.background = setupGradientDrawable(ColorUtils.parse(color))
    }

    private fun setViews() = with(binding) {
        // Reads the checked button's hint, which setupRadio fills with the document title; the !!
        // throws if no view is found for checkedId.
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            group.findViewById<AppCompatRadioButton>(checkedId).also { radio ->
                presenter.selectedDocument(radio!!.hint.toString())
            }
        }
        btnChooseDocument.setOnClickListener {
            presenter.onClickAgree()
        }
        // The button stays disabled until the presenter enables it.
        changeAcceptButtonState(false)
    }

    /**
     * Builds a rounded rectangle that has only a stroke and no fill.
     */
    private fun setupGradientDrawable(strokeColor: Int): GradientDrawable {
        val cornerSize = resources.getDimension(R.dimen.eight_dp)
        val strokeWidth = resources.getDimension(R.dimen.one_and_half).toInt()
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // Eight values give an x/y radius pair for each of the four corners, all equal here.
            cornerRadii = floatArrayOf(
                cornerSize,
                cornerSize,
                cornerSize,
                cornerSize,
                cornerSize,
                cornerSize,
                cornerSize,
                cornerSize
            )
            setStroke(strokeWidth, strokeColor)
        }
    }

    private fun setupRadio(radioButton: AppCompatRadioButton, item: Document) {
        with(radioButton) {
            // Each inflated button starts with the layout's same id; RadioGroup tracks the checked
            // button by id, so each one needs a unique id.
            id = View.generateViewId()
            layoutParams = initLayoutParams(radioButton)
            text = getTranslatedDocument(item.name)
            // The hint holds the title that the group listener reads back, while the text shows
            // the translated name.
            hint = item.title
            textDirection = View.TEXT_DIRECTION_FIRST_STRONG
            setTextColor(ColorUtils.parse(theme.primaryTextColor))
            // isChecked is still false here, because showDocumentList checks the button only after
            // adding it, so the row starts with the inactive border and the listener below updates
            // it.
            setupBackgroundState(this, isChecked)
            setDrawableDirection(this, inActiveDrawable(context))
            // Each toggle switches between the checked circle in the full primary colour and the
            // faded inactive circle, and updates the border colour to match.
            setOnCheckedChangeListener { _, isChecked ->
                val buttonDrawable: Drawable? = if (isChecked) {
                    ContextCompat.getDrawable(context, R.drawable.ic_circle_checked)?.apply {
                        colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                            ColorUtils.parse(theme.primaryButtonBackgroundColor),
                            BlendModeCompat.SRC_IN
                        )
                    }
                } else {
                    inActiveDrawable(context)
                }
                setDrawableDirection(this, buttonDrawable)
                setupBackgroundState(this, isChecked)
            }
        }
    }

    override fun showDropDownView(currentCountry: String) {
        binding.eSField.let { field ->
            field.show()
            // The current country is shown as the hint too; a blank value leaves the field empty
            // with the inactive border.
            field.setHint(currentCountry)
            field.setTextColor(ColorUtils.getHex(theme.primaryTextColor))
            setFieldType(field)
            if (currentCountry.isBlank()) {
                setupBackgroundState(field, false)
            } else {
                field.setText(currentCountry)
                setupBackgroundState(field, true)
            }
            // The watcher is added after setText, so filling in the initial country does not
            // trigger it; later text changes, such as a pick from the drop-down, set the active
            // border.
            field.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    binding.eSField.let { field ->
                        setupBackgroundState(field, true)
                    }
                }
            })
        }
    }
}
