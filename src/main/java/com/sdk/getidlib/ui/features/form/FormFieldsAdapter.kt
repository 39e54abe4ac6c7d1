/*
 * Binds each form field to one recycled row. Boolean fields become a tappable consent checkbox,
 * and every other type shares one EditSpinner inside a themed text input layout. For a non-boolean
 * bind, onBindViewHolder clears the previous watcher and touch handling, then sets the end icon
 * and dropdown adapter. It lets at most one of initText, initDate or initFile install a touch
 * listener, then attaches a fresh TextWatcher and sets the text. Edits, picked dates and checkbox
 * taps are written into itemList at the holder's adapter position and reported through
 * actionListener.onUpdateData. actionListener must be assigned before the first bind, and sexList
 * and countryList before sex and country rows bind.
 */
package com.sdk.getidlib.ui.features.form

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.RecyclerView

import com.reginald.editspinner.EditSpinner
import com.sdk.getidlib.R
import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.ThemeInstance
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.app.utils.ColorTransparentUtils
import com.sdk.getidlib.app.utils.addTint
import com.sdk.getidlib.app.utils.hide
import com.sdk.getidlib.app.utils.setVisibility
import com.sdk.getidlib.app.utils.show
import com.sdk.getidlib.databinding.RecyclerFormFieldItemBinding
import com.sdk.getidlib.helpers.InputValidator
import com.sdk.getidlib.helpers.empty
import com.sdk.getidlib.helpers.multiValidateWithErrorTextView
import com.sdk.getidlib.helpers.ValidationHelper
import com.sdk.getidlib.model.app.form.CategoryType
import com.sdk.getidlib.model.app.form.FormField
import com.sdk.getidlib.model.app.form.FormValueType
import com.sdk.getidlib.ui.common.CountryArrayAdapter
import com.sdk.getidlib.ui.common.CustomArrayAdapter
import com.sdk.getidlib.ui.common.recycler.BaseAdapter
import com.sdk.getidlib.ui.common.recycler.CommonVH
import com.sdk.getidlib.ui.common.recycler.RecyclerActionListener
import com.sdk.getidlib.utils.ColorUtils
import com.sdk.getidlib.utils.FormatUtils
import com.sdk.getidlib.utils.getLocaleStringResource1
import com.sdk.getidlib.utils.screenLocation
import com.sdk.getidlib.utils.toCamelCase

import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * isRTL decides the layout and text direction, which side the end icon sits on, where the tooltip
 * tap zone lies and whether dates use the RTL format.
 */
class FormFieldsAdapter(val isRTL: Boolean) :
    BaseAdapter<FormField, RecyclerFormFieldItemBinding>(RecyclerFormFieldItemBinding::inflate) {

    lateinit var actionListener: RecyclerActionListener
    lateinit var sexList: ArrayList<String>
    lateinit var countryList: List<String>

    /**
     * Each validator array is built on first use, with its message looked up through errorFromKey
     * at that moment, and is then reused for every row.
     */
    private val emailFieldValidators: Array<InputValidator> by lazy {
        ValidationHelper.getEmailFieldValidators(errorFromKey("profileData_form_invalidEmail"))
    }

    private val nameFieldValidators: Array<InputValidator> by lazy {
        // The translated message is followed by a fixed English list of the allowed characters.
        ValidationHelper.getNameFieldValidators(
            "${errorFromKey("profileData_form_allowedCharacters")} letters, spaces and hyphens"
        )
    }

    private val numberFieldValidators: Array<InputValidator> by lazy {
        ValidationHelper.getNumberFieldValidators(
            "${errorFromKey("profileData_form_allowedCharacters")} digits, letters and '-'"
        )
    }

    private val phoneNumberFieldValidators: Array<InputValidator> by lazy {
        ValidationHelper.getPhoneNumberFieldValidators(errorFromKey("profileData_form_invalidPhone"))
    }

    private val emptyFieldValidators: Array<InputValidator> by lazy {
        ValidationHelper.notEmptyValidator(errorFromKey("profileData_form_emptyRequiredField"))
    }

    /**
     * Rows whose holder is not a CommonVH, or whose binding is not this item binding, are left
     * unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, currentItem: FormField) {
        val holderVH = holder as? CommonVH ?: return
        val binding = holderVH.binding as? RecyclerFormFieldItemBinding ?: return
        val itemView = holder.itemView

        if (currentItem.valueType == FormValueType.BOOLEAN) {
            itemView.layoutDirection =
                if (isRTL) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
            // The row's value is written back and the listener is notified on each bind, so the
            // host sees the boolean even before any tap.
            itemList[holderVH.bindingAdapterPosition].value = currentItem.value
            actionListener.onUpdateData()

            binding.booleanContainer.show()
            binding.textInputLayout.hide()
            binding.tvBooleanField.text = currentItem.title
            binding.booleanContainer.layoutDirection = itemView.layoutDirection
            binding.tvBooleanField.setTextColor(ColorUtils.parse(ThemeInstance.theme.primaryTextColor))

            // Only the string "true", in any letter case, starts the box checked; anything else,
            // blank included, starts it unchecked.
            var canBeActive = currentItem.value.toBoolean()
            changeConsentStateIcon(
                binding.ivBooleanField,
                canBeActive,
                binding.ivBooleanFieldMark
            )

            // canBeActive is captured by this click listener. Each tap flips it, redraws the icon
            // and stores "true" or "false" at the position the holder has at click time.
            binding.booleanContainer.setOnClickListener {
                canBeActive = !canBeActive
                changeConsentStateIcon(binding.ivBooleanField, canBeActive, binding.ivBooleanFieldMark)
                itemList[holderVH.bindingAdapterPosition].value = canBeActive.toString()
                actionListener.onUpdateData()
            }
        } else {
            // The allowed-formats text is set on every non-boolean row, but only initFile makes it
            // visible.
            binding.fileDescription.text =
                Localization.translation(TranslationKey.PROFILEDATA_FORM_ALLOWEDFILEFORMATS) + " jpg, png, pdf"
            binding.fileDescription.setTextColor(ColorUtils.parse(ThemeInstance.theme.secondaryTextColor))

            // Optional fields get "(optional)" appended directly to the title, with no space in
            // between.
            binding.textInputLayout.hint = if (!currentItem.isRequired) {
                getTranslatedTitle(currentItem, currentItem.category) + "(optional)"
            } else {
                getTranslatedTitle(currentItem, currentItem.category)
            }
            // The floating hint animates only while the value is blank.
            binding.textInputLayout.isHintAnimationEnabled = currentItem.value.isBlank()
            binding.textInputLayout.layoutDirection =
                if (isRTL) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
            binding.textInputLayout.setHintTextColor(
                ColorStateList.valueOf(
                    ColorUtils.parse(
                        ThemeInstance.theme.inputPlaceholderColor
                    )
                )
            )
            binding.textInputLayout.defaultHintTextColor =
                ColorStateList.valueOf(ColorUtils.parse(ThemeInstance.theme.inputPlaceholderColor))

            // Unfocused boxes use the border color, and focused boxes use the active border color.
            binding.textInputLayout.setBoxStrokeColorStateList(
                ColorStateList(
                    arrayOf(
                        intArrayOf(-android.R.attr.state_focused),
                        intArrayOf(android.R.attr.state_focused)
                    ),
                    intArrayOf(
                        ColorUtils.parse(ThemeInstance.theme.inputBorderColor),
                        ColorUtils.parse(ThemeInstance.theme.inputActiveBorderColor)
                    )
                )
            )

            // Only file rows get a preview, and a null file sets nothing.
            if (currentItem.valueType == FormValueType.FILE) setFileImage(
                binding,
                currentItem.file
            )

            binding.eSField.apply {
                // The watcher of this view's last bind goes first, so a recycled view keeps only
                // the watcher of the item it shows now.
                (tag as? TextWatcher)?.let { removeTextChangedListener(it) }
                setTextColor(ColorUtils.parse(ThemeInstance.theme.inputTextColor))
                // textCursorDrawable exists only from API 29, so older devices keep the default
                // cursor color.
                if (android.os.Build.VERSION.SDK_INT >= 29) {
                    textCursorDrawable?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        ColorTransparentUtils.transparentColor60(
                            ColorUtils.getHex(
                                ThemeInstance.theme.inputTextColor
                            )
                        ), BlendModeCompat.SRC_IN
                    )
                }

                if (currentItem.file == null)
                    configureField(this, currentItem, !currentItem.value.isBlank())
                setSpinner(this, currentItem.valueType)
                // A recycled view drops the touch handling of the row it showed before; the
                // tooltip, date and file setups below set their own.
                setOnTouchListener(null)
                // initText, initDate and initFile each return at once unless the value type fits,
                // so at most one of them installs a touch listener; sex and country rows keep
                // none.
                initText(this, currentItem)
                initDate(
                    this,
                    currentItem.value,
                    currentItem.valueType,
                    currentItem.category,
                    holderVH.bindingAdapterPosition
                )
                initFile(this, binding, currentItem.valueType, holderVH.bindingAdapterPosition)

                // A new watcher is added on every bind and kept in the view's tag, for the next
                // bind to remove.
                addTextChangedListener(object : TextWatcher {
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

                    // The setText below already runs this watcher during the bind, so the bound
                    // text is trimmed, stored in the list and reported through onUpdateData. After
                    // that, each edit or picked date does the same and redraws the end icon in
                    // full color.
                    override fun afterTextChanged(s: Editable?) {
                        configureField(this@apply, currentItem, true)
                        updateItem(this@apply, holderVH.bindingAdapterPosition)
                    }
                }.also { tag = it })

                // Focus on any non-text field asks the host to hide the keyboard, since
                // configureField makes only TEXT fields editable.
                onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    if (hasFocus && currentItem.valueType != FormValueType.TEXT) {
                        actionListener.onHideKeyboard()
                    }
                }

                // Nationality values are shown as translated country names; all other values
                // appear as stored.
                setText(
                    if (currentItem.category == CategoryType.NATIONALITY) {
                        Localization.translatedCountry(currentItem.value)
                    } else {
                        currentItem.value
                    }
                )

                // Only required fields get validators, chosen by category in setValidation, with
                // the input layout passed along for showing the error.
                if (currentItem.isRequired) {
                    multiValidateWithErrorTextView(
                        setValidation(currentItem),
                        binding.textInputLayout
                    )
                }

                // File rows take no focus. Their value comes from actionListener.getFile, which
                // the touch listener set in initFile calls.
                if (currentItem.valueType == FormValueType.FILE) isFocusable = false

            }
        }
    }

    /**
     * state picks the active or inactive checkbox drawable, tinted with the primary button color
     * through addTint. The check mark is tinted with the button text color and is shown only when
     * state is true.
     */
    private fun changeConsentStateIcon(
        ivField: AppCompatImageView,
        state: Boolean,
        ivFieldMark: AppCompatImageView
    ) {
        val drawable = AppCompatResources.getDrawable(
            ivField.context,
            if (state) R.drawable.ic_cb_main_active
            else R.drawable.ic_cb_main_inactive
        )
        val colorCode = ThemeInstance.theme.primaryButtonBackgroundColor
        drawable.addTint(ColorUtils.getHex(colorCode), state)

        ivField.setImageDrawable(drawable)
        val colorText = ThemeInstance.theme.primaryButtonTextColor
        ivFieldMark.drawable.setTint(ColorUtils.parse(colorText))
        ivFieldMark.setVisibility(state)
    }

    /**
     * A null key yields the name of GLOBAL_SHARED_ERROR. A key missing from the translations is
     * returned unchanged, so "profileData_form_invalidEmail" with no entry shows that key text
     * itself.
     */
    private fun errorFromKey(errorKey: String?): String {
        return if (errorKey != null) Localization.translations[errorKey] ?: errorKey
        else TranslationKey.GLOBAL_SHARED_ERROR.name
    }

    /**
     * Name fields combine the shared name validators with validators built from the field's own
     * mask. With no mask, a null regexp and the GLOBAL_SHARED_ERROR name go to getMaskValidators.
     * Categories not listed get only the not-empty check.
     */
    private fun setValidation(formField: FormField): Array<InputValidator> {
        return when (formField.category) {
            CategoryType.EMAIL -> emailFieldValidators
            CategoryType.FIRST_NAME, CategoryType.LAST_NAME -> {
                val mask = formField.mask
                nameFieldValidators + ValidationHelper.getMaskValidators(
                    mask?.regexp,
                    errorFromKey(mask?.message)
                )
            }
            CategoryType.DOCUMENT_NUMBER, CategoryType.PERSONAL_NUMBER -> numberFieldValidators
            CategoryType.PHONE_NUMBER -> phoneNumberFieldValidators
            else -> emptyFieldValidators
        }
    }

    /**
     * Only TEXT fields are editable. A tooltip forces the hint icon; otherwise the icon follows
     * the value type, and isHintAnimationEnabled picks its full or faded color.
     */
    private fun configureField(spinner: EditSpinner, field: FormField, isHintAnimationEnabled: Boolean) {
        spinner.setEditable(field.valueType == FormValueType.TEXT)
        spinner.setTextDirection(if (isRTL) View.TEXT_DIRECTION_RTL else View.TEXT_DIRECTION_LTR)
        spinner.setEndDrawable(
            if (getTranslatedTooltipText(field) != null) AppCompatResources.getDrawable(spinner.context, R.drawable.ic_hint)
            else getDrawableType(spinner, field.valueType, isHintAnimationEnabled)
        )
    }

    /**
     * The when covers every FormValueType, and BOOLEAN and TEXT get no icon. The tint is the
     * secondary text color when isHintAnimationEnabled is true, and transparentColor70 of it
     * otherwise. SRC_IN keeps the icon's shape and replaces its colors.
     */
    private fun getDrawableType(spinner: EditSpinner, field: FormValueType, isHintAnimationEnabled: Boolean): Drawable? {

        val iconId= when (field) {
            FormValueType.DATE ->  R.drawable.ic_calendar
            FormValueType.FILE -> R.drawable.ic_upload_file
            FormValueType.COUNTRY, FormValueType.SEX -> R.drawable.ic_arrow_down_white
            FormValueType.BOOLEAN, FormValueType.TEXT ->return null

        }

            val drawable = AppCompatResources.getDrawable(spinner.context,iconId)
            val color = if (isHintAnimationEnabled) ColorUtils.parse(ThemeInstance.theme.secondaryTextColor)
            else ColorTransparentUtils.transparentColor70(
                ColorUtils.getHex(
                    ThemeInstance.theme.secondaryTextColor
                )
            )
            drawable!!.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_IN)
            return drawable

    }

    /**
     * A null drawable clears the dropdown drawable. Otherwise the icon goes into the left compound
     * slot under RTL and the right one under LTR, the same slots initText reads as index 0 and 2.
     */
    private fun EditSpinner.setEndDrawable(drawable: Drawable?) {
        when {
            drawable == null -> setDropDownDrawable(null)
            isRTL -> setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            else -> setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        }

    }

    /**
     * BIRTH_PLACE and CUSTOM keep the field's own title, and every other category maps to a fixed
     * translation key.
     */
    private fun getTranslatedTitle(item: FormField, categoryType: CategoryType): String {
        val localizedTitleKey = when (categoryType) {
            CategoryType.FIRST_NAME -> TranslationKey.PROFILEDATA_FIELDCATEGORIES_FIRSTNAME
            CategoryType.LAST_NAME -> TranslationKey.PROFILEDATA_FIELDCATEGORIES_LASTNAME
            CategoryType.DATE_OF_BIRTH -> TranslationKey.PROFILEDATA_FIELDCATEGORIES_DATEOFBIRTH
            CategoryType.BIRTH_PLACE -> return item.title
            CategoryType.ADDRESS -> TranslationKey.PROFILEDATA_FIELDCATEGORIES_ADDRESS
            CategoryType.PHONE_NUMBER -> TranslationKey.PROFILEDATA_FIELDCATEGORIES_PHONE
            CategoryType.EMAIL -> TranslationKey.PROFILEDATA_FIELDCATEGORIES_EMAIL
            CategoryType.COUNTRY_OF_RESIDENCE -> TranslationKey.PROFILEDATA_FIELDCATEGORIES_COUNTRYOFRESIDENCE
            CategoryType.CITY_OF_RESIDENCE -> TranslationKey.PROFILEDATA_FIELDCATEGORIES_CITYOFRESIDENCE
            CategoryType.DATE_OF_ISSUE -> TranslationKey.PROFILEDATA_FIELDCATEGORIES_DATEOFISSUE
            CategoryType.DATE_OF_EXPIRY -> TranslationKey.PROFILEDATA_FIELDCATEGORIES_DATEOFEXPIRY
            CategoryType.PERSONAL_NUMBER -> TranslationKey.PROFILEDATA_FIELDCATEGORIES_PERSONALNUMBER
            CategoryType.NATIONALITY -> TranslationKey.PROFILEDATA_FIELDCATEGORIES_NATIONALITY
            CategoryType.SEX -> TranslationKey.PROFILEDATA_FIELDCATEGORIES_SEX
            CategoryType.CUSTOM -> return item.title
            CategoryType.DOCUMENT_NUMBER -> TranslationKey.PROFILEDATA_FIELDCATEGORIES_DOCUMENTNUMBER
        }
        return Localization.translation(localizedTitleKey)
    }

    /**
     * Only TEXT fields with displayHint get a tooltip. A CUSTOM field with a hint uses its
     * translation, or the raw hint when no translation exists. DOCUMENT_NUMBER looks up
     * profileData_fieldHints_ plus the camel-cased fieldType and gives null when that key is
     * absent. Other categories get no tooltip.
     */
    private fun getTranslatedTooltipText(item: FormField): String? {
        if (!item.displayHint || item.valueType != FormValueType.TEXT) return null
        if (item.category == CategoryType.CUSTOM && !item.hint.isNullOrEmpty()) {
            return Localization.translations[item.hint] ?: item.hint
        }

        if (!item.displayHint) return null
        return when (item.category) {
            CategoryType.DOCUMENT_NUMBER -> Localization.translations["profileData_fieldHints_${item.fieldType?.toCamelCase()}"]
            else -> null
        }
    }

    /**
     * A touch listener is installed only for text fields that have a tooltip, so other text rows
     * keep the null listener set during the bind.
     */
    private fun initText(spinner: EditSpinner, field: FormField) {
        if (field.valueType != FormValueType.TEXT) return

        val fieldHint = getTranslatedTooltipText(field) ?: return
        spinner.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // Under LTR the zone's edge is screenLocation[0] plus spinner.right minus
                // paddingEnd, widened inward by the icon's width. With screenLocation[0] 0, right
                // 1000, paddingEnd 40 and a 48 px icon, a release at rawX 912 or more shows the
                // tooltip and consumes the event. Under RTL the edge sits paddingStart in from the
                // left and the test is reversed.
                val startLeft = v.screenLocation[0] + if (isRTL) v.paddingStart
                else spinner.right - v.paddingEnd

                val bufferZone = spinner.compoundDrawables[if (isRTL) 0 else 2]?.bounds?.width() ?: 0
                if (if (isRTL) event.rawX <= startLeft + bufferZone else event.rawX >= startLeft - bufferZone) {
                    val toast = Toast.makeText(spinner.context, fieldHint, Toast.LENGTH_LONG)
                    toast.show()
                    return@setOnTouchListener true
                }
            }
            // Every other touch reports a click and returns that call's result.
            v.performClick()
        }
    }

    /**
     * A stored date that FormatUtils.convertDate can parse is reformatted for display in LTR or
     * RTL form. It is written back with updateItem before this bind's watcher exists. A failing or
     * null conversion leaves today as the picker's start date, and initDate sets no text.
     */
    private fun initDate(
        spinner: EditSpinner,
        initialDateStr: String?,
        valueType: FormValueType,
        categoryType: CategoryType,
        position: Int
    ) {
        if (valueType != FormValueType.DATE) return

        var selectedDate = Calendar.getInstance()
        try {
            if (!initialDateStr.isNullOrEmpty()) {
                FormatUtils.convertDate(initialDateStr)?.let { formattedDate ->
                    selectedDate.time = formattedDate
                    spinner.setText(
                        if (isRTL) FormatUtils.formatDateRTL(formattedDate)
                        else FormatUtils.formatDate(formattedDate)
                    )
                    updateItem(spinner, position)
                }
            }
        } catch (e: Exception) {
            // ignore default value
        }

        // A new dialog is built from selectedDate on each touch event but shown only on release,
        // and returning false lets the view handle the touch as well. The button labels are set
        // after show, because an AlertDialog's getButton returns null before the dialog is
        // created.
        spinner.setOnTouchListener { v, event ->
            val dialog = initDatePickerDialog(spinner, selectedDate, categoryType)
            if (event.action == MotionEvent.ACTION_UP) {
                dialog.apply {
                    show()
                    getButton(DialogInterface.BUTTON_NEGATIVE).text =
                        getLocaleStringResource1(context, android.R.string.cancel)
                    getButton(DialogInterface.BUTTON_POSITIVE).text =
                        getLocaleStringResource1(context, android.R.string.ok)
                }
                v.performClick()
            }
            false
        }
    }

    /**
     * The dialog opens at the calendar's date. Birth and issue dates cannot be later than now, and
     * expiry dates cannot be earlier than now; other categories have no limits.
     */
    private fun initDatePickerDialog(spinner: EditSpinner, calendar: Calendar, category: CategoryType): DatePickerDialog {
        return DatePickerDialog(
            spinner.context, initDateChangeListener(spinner, calendar), calendar.get(
                Calendar.YEAR
            ), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)
        ).apply {
            when (category) {
                CategoryType.DATE_OF_BIRTH, CategoryType.DATE_OF_ISSUE -> datePicker.maxDate =
                    Date().time
                CategoryType.DATE_OF_EXPIRY -> datePicker.minDate = Date().time
                else -> {}
            }
        }
    }

    /**
     * The listener writes into the same Calendar that initDate passes to each dialog, so the next
     * dialog from this row opens at the last picked date. setText then fires the row's watcher,
     * which stores the formatted date.
     */
    private fun initDateChangeListener(
        spinner: EditSpinner,
        calendar: Calendar
    ): DatePickerDialog.OnDateSetListener {
        return DatePickerDialog.OnDateSetListener { _, year, month, day ->
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, day)
            val newDateString = if (isRTL) {
                FormatUtils.formatDateRTL(calendar.time)
            } else {
                FormatUtils.formatDate(calendar.time)
            }
            spinner.setText(newDateString)
        }
    }

    /**
     * Sex rows use the themed item layout with the input text and background colors; country rows
     * use CountryArrayAdapter with the same layout and colors.
     */
    private fun initAdapterWithList(spinner: EditSpinner, contentList: ArrayList<String>): CustomArrayAdapter {
        return CustomArrayAdapter(
            spinner.context,
            R.layout.simple_spinner_item_white,
            contentList,
            ColorUtils.parse(ThemeInstance.theme.inputTextColor),
            ColorUtils.parse(ThemeInstance.theme.inputBackgroundColor)
        )
    }

    private fun initCountryAdapterWithList(spinner: EditSpinner, contentList: List<String>): CountryArrayAdapter {
        return CountryArrayAdapter(
            spinner.context,
            R.layout.simple_spinner_item_white,
            contentList,
            ColorUtils.parse(ThemeInstance.theme.inputTextColor),
            ColorUtils.parse(ThemeInstance.theme.inputBackgroundColor)
        )
    }

    /**
     * The allowed-formats line is shown. On release, the text is cleared, which fires the watcher
     * and stores an empty value, and then the host is asked for a file for this position.
     * Returning false lets the touch carry on to the view.
     */
    private fun initFile(spinner: EditSpinner, binding: RecyclerFormFieldItemBinding, valueType: FormValueType, position: Int) {
        if (valueType != FormValueType.FILE) return
        binding.fileDescription.show()
        spinner.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                spinner.setText(String.empty)
                actionListener.getFile(position)
                v.performClick()
            }
            false
        }
    }


    /**
     * Null text is stored as empty, and surrounding spaces are trimmed, so " 12 " is stored as
     * "12".
     */
    private fun updateItem(spinner: EditSpinner, position: Int) {
        itemList[position].value = spinner.text?.toString().orEmpty().trim()
        actionListener.onUpdateData()
    }

    /**
     * Types other than sex and country get an empty adapter, so a recycled row offers no entries
     * left from its previous type.
     */
    private fun setSpinner(spinner: EditSpinner, type: FormValueType) {
        val mAdapter = when (type) {
            FormValueType.SEX -> initAdapterWithList(spinner, sexList)
            FormValueType.COUNTRY -> initCountryAdapterWithList(spinner, countryList)
            else -> CustomArrayAdapter(spinner.context, android.R.layout.simple_spinner_dropdown_item, emptyList())
        }
        // The sex field is made non-focusable so it is used only as a dropdown; any other type
        // gets back the focus that a recycled sex or file row took away.
        if (type == FormValueType.SEX) spinner.isFocusable = false else spinner.isFocusableInTouchMode = true
        spinner.setAdapter(mAdapter)
    }

    /**
     * The path suffix is matched case-sensitively. ".jpg" and ".png" files are decoded with
     * BitmapFactory, and ".pdf" files show their first rendered page. Any other suffix, such as
     * "JPG", sets no image. Any non-null file makes the field non-focusable.
     */
    private fun setFileImage(binding: RecyclerFormFieldItemBinding, file: File?) {
        if (file != null) {

            file.path.run {
                when {
                    endsWith("jpg") -> {
                        binding.fileImage.setImageBitmap(BitmapFactory.decodeFile(file.path))
                    }

                    endsWith("png") -> {
                        binding.fileImage.setImageBitmap(BitmapFactory.decodeFile(file.path))
                    }

                    endsWith("pdf") -> {
                        val context = binding.root.context
                        // A PDF that could not be rendered (null, or no pages) shows no preview.
                        binding.fileImage.setImageBitmap(pdfToBitmap(context, file)?.firstOrNull())
                    }
                }
            }

            binding.eSField.isFocusable = false
        }
    }

    /**
     * Every page is rendered at densityDpi / 72 times its size in points, using integer division:
     * at 440 dpi the factor is 6, so a 612 by 792 page becomes 3672 by 4752 pixels. An exception
     * returns the pages rendered so far, possibly none, and running out of memory returns null.
     */
    private fun pdfToBitmap(context: Context, pdfFile: File): ArrayList<Bitmap>? {
        val bitmaps = ArrayList<Bitmap>()
        try {
            val renderer = PdfRenderer(ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY))
            for (i in 0 until renderer.pageCount) {
                val page = renderer.openPage(i)
                val bitmap = Bitmap.createBitmap(
                    (page.width) * (context.resources.displayMetrics.densityDpi / 72),
                    page.height * (context.resources.displayMetrics.densityDpi / 72),
                    Bitmap.Config.ARGB_8888
                )
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                bitmaps.add(bitmap)
                page.close()
            }
            renderer.close()
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e1: OutOfMemoryError) {
            e1.printStackTrace()
            return null
        }
        return bitmaps
    }
}
