/*
 * Shows one titled form of fields taken from the form repository. The accept button stays enabled
 * only while every required field passes validation and, when the form shows consent, the consent
 * box is checked. onStart loads the fields for formTitle, preloads the dropdowns, sets up the
 * consent box and computes the button state. formFieldsUpdated writes edits back with sex values
 * shown as localized labels. onClickAgree stores sex values in English and converts RTL dates.
 * setFormTitle must run before onStart, because formTitle is lateinit and is the key into the
 * repository's map.
 */
package com.sdk.getidlib.presentation.features.form

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.helpers.ValidationHelper
import com.sdk.getidlib.helpers.empty
import com.sdk.getidlib.model.app.form.CategoryType
import com.sdk.getidlib.model.app.form.FormField
import com.sdk.getidlib.model.app.form.FormValueType
import com.sdk.getidlib.model.data.repository.consent.ConsentRepository
import com.sdk.getidlib.model.data.repository.document_type.DocumentTypeRepository
import com.sdk.getidlib.model.data.repository.form.FormRepository
import com.sdk.getidlib.model.data.repository.setup.SetupRepository
import com.sdk.getidlib.presentation.global.BasePresenterImpl
import com.sdk.getidlib.ui.common.ActionBarMode
import com.sdk.getidlib.utils.FormatUtils
import java.util.Locale

internal class FormFieldsPresenter(
	private val formRepository: FormRepository,
	private val consentRepository: ConsentRepository,
	private val documentTypeRepository: DocumentTypeRepository,
	private val setupRepository: SetupRepository
) :
	BasePresenterImpl<FormFieldsContract.View>(),
	FormFieldsContract.Presenter {

	override var eventScreenName: String? = "form"
	override var flowScreen: String? = Screens.Form.screenKey
	override var formTitleScreen: String? = Screens.Form.formTitle
	override lateinit var view: FormFieldsContract.View

	/**
	 * Is true when some required, non-boolean field fails validate. changeConsentState reuses the
	 * last value without recomputing it.
	 */
	private var hasItemsEmptyValue = false

	private lateinit var formTitle: String
	private lateinit var fields: ArrayList<FormField>


	/**
	 * A failing field wins over consent. When consent is shown on the form, the checkbox state
	 * decides. Otherwise the button is enabled.
	 */
	private fun changeAcceptButtonState() {
		view.changeAcceptButtonState(
			when {
				hasItemsEmptyValue -> false
				consentRepository.isNeedToShowConsentOnForm -> consentRepository.checkBoxConsentState
				else -> true
			}
		)
	}

	private fun checkHasItemListEmptyValue() {
		hasItemsEmptyValue = false
		for (field in fields) {
			// Optional fields and boolean fields are never checked, so an unchecked required
			// boolean does not block the button.
			if (!field.isRequired || field.valueType == FormValueType.BOOLEAN) continue

			// validate returns true for a failing field, so the first failure stops the scan.
			if (validate(field)) {
				hasItemsEmptyValue = true
				break
			}
		}
	}

	private fun getSexList(): ArrayList<String> {
		return arrayListOf(
			Localization.translation(TranslationKey.PROFILEDATA_SEX_MALE),
			Localization.translation(TranslationKey.PROFILEDATA_SEX_FEMALE)
		)
	}

	private fun setupConsentCheckBox() {
		view.changeConsentCheckMarkVisibility(consentRepository.isNeedToShowConsentOnForm)
		if (consentRepository.isNeedToShowConsentOnForm) {
			view.changeConsentStateIcon(consentRepository.checkBoxConsentState)
		}
	}

	private fun setupDropDowns(): ArrayList<FormField> {
		if (fields.any { it.valueType == FormValueType.SEX })
			view.preLoadSexListToDropDown(getSexList())

		if (fields.any { it.valueType == FormValueType.COUNTRY })
			// Countries are ordered by their translated name, so the order follows the current
			// language.
			view.preLoadCountriesToDropDown(Localization.countries.values.sortedBy {
				Localization.translatedCountry(it)
			}.toMutableList())

		return fields
	}

	private fun showData() {
		// The !! throws if the repository has no entry for formTitle.
		fields = formRepository.getFormFields()[formTitle]!!
		view.showFields(fields)
		setupDropDowns()
		setupConsentCheckBox()
		checkHasItemListEmptyValue()
		changeAcceptButtonState()
	}

	/**
	 * Changes each field in place and returns the same list.
	 */
	private fun translateItems(itemList: ArrayList<FormField>): ArrayList<FormField> = itemList.apply {
		for (i in this) {
			var value = i.value

			if (i.valueType == FormValueType.SEX) {
				// Matching ignores case and accepts either the localized label or English. For
				// example, "MALE" becomes the translated male label. Any other value becomes
				// String.empty, which validate then treats as unfilled.
				value = when (value.lowercase()) {
					Localization.translation(TranslationKey.PROFILEDATA_SEX_MALE).lowercase() ->
						Localization.translation(TranslationKey.PROFILEDATA_SEX_MALE)
					Localization.translation(TranslationKey.PROFILEDATA_SEX_FEMALE).lowercase() ->
						Localization.translation(TranslationKey.PROFILEDATA_SEX_FEMALE)
					"male" -> Localization.translation(TranslationKey.PROFILEDATA_SEX_MALE)
					"female" -> Localization.translation(TranslationKey.PROFILEDATA_SEX_FEMALE)
					else -> String.empty
				}
			}

			i.value = value
		}
	}

	private fun validate(field: FormField): Boolean {
		// An empty value counts as failing. This is how an unfilled required field disables the
		// button.
		if (field.value.isEmpty()) return true
		return when (field.category) {
			CategoryType.FIRST_NAME, CategoryType.LAST_NAME -> {
				// A name must pass both the name check and the field's mask regexp, if it has one.
				!ValidationHelper.isValidName(field.value) || !ValidationHelper.isValidValueWithMask(
					field.value,
					field.mask?.regexp
				)
			}
			CategoryType.CITY_OF_RESIDENCE -> !ValidationHelper.isValidName(field.value)
			CategoryType.DOCUMENT_NUMBER,
			CategoryType.PERSONAL_NUMBER -> !ValidationHelper.isValidNumber(field.value)
			CategoryType.PHONE_NUMBER -> !ValidationHelper.isValidPhoneNumber(field.value)
			CategoryType.EMAIL -> !ValidationHelper.isValidEmail(field.value)
			// These categories pass whenever they are non-empty.
			CategoryType.NATIONALITY,
			CategoryType.BIRTH_PLACE,
			CategoryType.COUNTRY_OF_RESIDENCE,
			CategoryType.ADDRESS,
			CategoryType.SEX,
			CategoryType.DATE_OF_ISSUE,
			CategoryType.DATE_OF_EXPIRY,
			CategoryType.DATE_OF_BIRTH,
			CategoryType.CUSTOM -> false
		}
	}

	override fun changeConsentState() {
		// The repository is updated first, so changeAcceptButtonState reads the new state.
		val consentState = !consentRepository.checkBoxConsentState
		consentRepository.onUpdateCheckBoxConsentState(consentState)
		view.changeConsentStateIcon(consentState)
		changeAcceptButtonState()
	}

	override fun formFieldsUpdated(itemList: ArrayList<FormField>) {
		// Works on a copy of the map and replaces only this form's entry, so other forms are kept.
		formRepository.onUpdateForm(formRepository.getFormFields().toMutableMap().apply {
			this[formTitle] = translateItems(itemList)
		})
		checkHasItemListEmptyValue()
		changeAcceptButtonState()
	}

	override fun getLocale(): Locale {
		// Falls back to "en_" when no locale is selected.
		return Locale(setupRepository.selectedLocale ?: "en_")
	}

	override fun isRTL(): Boolean {
		return documentTypeRepository.getIsRTL()
	}

	override fun onClickAgree() {
		val translatedFormFields = formRepository.getFormFields().toMutableMap().apply {
			// Iterates the fields list loaded in showData and changes each field in place before
			// it is put back under formTitle.
			for (field in fields) {
				// Localized sex values are stored back in their English form
				if (field.valueType == FormValueType.SEX && field.value.lowercase() == Localization.translation(TranslationKey.PROFILEDATA_SEX_MALE)
						.lowercase()
				) {
					field.value = "Male"
				} else if (field.valueType == FormValueType.SEX && field.value.lowercase() == Localization.translation(
						TranslationKey.PROFILEDATA_SEX_FEMALE
					).lowercase()
				) {
					field.value = "Female"
				}

				// Only non-empty dates on an RTL layout are converted. If the conversion gives
				// null, the value becomes an empty string.
				if (field.value.isNotEmpty() && field.valueType == FormValueType.DATE && isRTL()) {
					field.value = FormatUtils.convertDateFromRTL(field.value) ?: ""
				}
			}
			this[formTitle] = fields
		}
		formRepository.onUpdateForm(translatedFormFields)
		// The form is saved before the base handler runs.
		super.onClickAgree()
	}

	override fun onStart() {
		super.onStart()
		view.apply {
			changeToolbarMode(ActionBarMode.BACK)
			changeTitleToolbar(Localization.translation(TranslationKey.PROFILEDATA_FORM_HEADER))
			setLogo(setupRepository.customLogo)
		}
		showData()
	}

	override fun setFormTitle(title: String) {
		formTitle = title
	}

}
