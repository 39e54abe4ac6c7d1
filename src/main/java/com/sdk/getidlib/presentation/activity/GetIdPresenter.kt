/*
 * Builds and starts the verification flow for the SDK's host activity from the server's
 * configuration. The host first passes its parameters through setData and the other setters, and
 * init stores the context; onStart then runs the start requests on startScope. Those requests
 * fetch a JWT if no token was given, then the configuration, the locales and the translations, in
 * that order. Parsing the configuration fills screenFlowList with screen keys and pushes step
 * settings into the repositories, and the finished list goes to flowRepository. Any critical
 * failure cancels startScope, reports a flow failure and finishes the activity.
 */
package com.sdk.getidlib.presentation.activity

import android.app.Activity
import android.content.Context
import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.app.common.objects.ThemeInstance
import com.sdk.getidlib.app.utils.showLongToast
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.helpers.empty
import com.sdk.getidlib.model.app.auth.AcceptableDocuments
import com.sdk.getidlib.model.app.auth.Label
import com.sdk.getidlib.model.app.auth.ProfileData
import com.sdk.getidlib.model.app.navigation.ScreenFlowItem
import com.sdk.getidlib.model.data.cache.local.AppPreferences
import com.sdk.getidlib.model.data.repository.consent.ConsentRepository
import com.sdk.getidlib.model.data.repository.document_type.DocumentTypeRepository
import com.sdk.getidlib.model.data.repository.flow.FlowRepository
import com.sdk.getidlib.model.data.repository.form.FormRepository
import com.sdk.getidlib.model.data.repository.liveness.LivenessRepository
import com.sdk.getidlib.model.data.repository.setup.SetupRepository
import com.sdk.getidlib.model.data.repository.video_recording.VideoRecordingRepository
import com.sdk.getidlib.model.entity.configuration.ConfigurationResponse
import com.sdk.getidlib.model.entity.configuration.Fields
import com.sdk.getidlib.model.entity.configuration.Flow
import com.sdk.getidlib.model.entity.configuration.Logo
import com.sdk.getidlib.model.entity.configuration.Styles
import com.sdk.getidlib.model.entity.configuration.Theme
import com.sdk.getidlib.model.entity.countries.Country
import com.sdk.getidlib.model.entity.events.GetIDError
import com.sdk.getidlib.presentation.global.BasePresenterImpl
import com.sdk.getidlib.ui.activity.GetIdActivity
import com.sdk.getidlib.ui.common.ActionBarMode
import com.sdk.getidlib.utils.FormFieldCreator
import com.sdk.getidlib.utils.LocaleChooser
import retrofit2.Response
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.IllformedLocaleException
import java.util.Locale

internal class GetIdPresenter(
    private val consentRepository: ConsentRepository,
    private val setupRepository: SetupRepository,
    override val flowRepository: FlowRepository,
    private val livenessRepository: LivenessRepository,
    private val videoRecordingRepository: VideoRecordingRepository,
    private val formRepository: FormRepository,
    private val documentTypeRepository: DocumentTypeRepository,
    private val appPreferences: AppPreferences,
) : BasePresenterImpl<GetIdContract.View>(), GetIdContract.Presenter {

    /**
     * Must be assigned before any method that reaches the view; otherwise the lateinit access
     * throws UninitializedPropertyAccessException.
     */
    override lateinit var view: GetIdContract.View
    override var eventScreenName: String? = null
    override var formTitleScreen: String? = null
    override var flowScreen: String? = null
    /**
     * Starts as the device tag, is replaced by setData's locale, and getLocales then overwrites it
     * with the server's best match, which getTranslations uses.
     */
    private var locale: String = Locale.getDefault().toLanguageTag()
    private var customerID: String? = null
    /**
     * setData resets this on every call, and onStart requests a JWT only while it is null.
     */
    private var token: String? = null
    private var flowName: String? = null
    private var dictionary: String? = null
    /**
     * Stays null until changeToolbarMode sets it, and changeMode does nothing for null.
     */
    private var barMode: ActionBarMode? = null
    private var isContentUnderToolbar = false
    /**
     * Steps are appended in configuration order; consent and welcome are inserted at index 0 only
     * after the loop, so welcome ends up first and consent second.
     */
    private var screenFlowList = ArrayList<ScreenFlowItem>()
    /**
     * Cancelling this scope ends the running start sequence at its next suspension point; once
     * cancelled, the scope cannot start new coroutines.
     */
    private val startScope = CoroutineScope(Dispatchers.Main)
    /**
     * Set by init; getLocales casts it to GetIdActivity, so init must receive that activity before
     * onStart runs.
     */
    lateinit var context: Context

    private fun addConsentStepToStart() {
        val consentScreenItem =
            ScreenFlowItem(Screens.Consent.getScreenKey())
        screenFlowList.add(0, consentScreenItem)
    }

    /**
     * Each non-null mode maps to exactly one view call, and null does nothing.
     */
    private fun changeMode() {
        when (barMode) {
            ActionBarMode.HIDE -> view.hideToolbarMode()
            ActionBarMode.BACK -> view.backToolbarMode()
            ActionBarMode.PLUS -> view.plusToolbarMode()
            ActionBarMode.DONE -> view.doneToolbarMode()
            ActionBarMode.GONE -> view.goneToolbarMode()
            else -> {}
        }
    }

    /**
     * Only the language subtag is compared, lowercased: "he_IL" gives "he", which is true, while
     * "en-US" gives "en", which is false.
     */
    private fun checkIsRTL(locale: String) = listOf("ar", "fa", "ha", "he", "ks", "ku", "ps", "ur", "yi")
        .contains(locale.substringBefore('-').substringBefore('_').lowercase(Locale.ROOT))

    /**
     * Runs from init; when flowRepository reports that no flow is initialised, the fragments are
     * cleared and the SDK is closed.
     */
    private fun checkRelaunchApp() {
        if (!flowRepository.isInitFlow()) {
            view.clearFragmentManager()
            GetIDSDK.close()
        }
    }

    /**
     * require throws IllegalArgumentException on an empty string, so callers must check the URL
     * first, as setData does.
     */
    private fun containTrailingSlash(inputUrl: String): Boolean {
        require(inputUrl.isNotEmpty())
        return inputUrl.last() == '/'
    }

    /**
     * The toast appears only for a non-empty message. Either way the scope is cancelled,
     * UNEXPECTED_ERROR is reported and the activity finishes, so the code after this call has no
     * activity left to work with.
     */
    private fun fireCriticalError(message: String?) {
        if (!message.isNullOrEmpty()) {
            showLongToast(view.getViewContext(), message)
            startScope.cancel(message)
        } else {
            startScope.cancel()
        }
        eventsRepository.verificationFlowFail(GetIDError.UNEXPECTED_ERROR)
        (view.getViewContext() as Activity).finish()
    }

    private fun addWelcomeStepToStart() {
        val welcomeScreenItem =
            ScreenFlowItem(Screens.Welcome.getScreenKey())
        screenFlowList.add(0, welcomeScreenItem)
    }

    /**
     * The configuration needs a flow list, styles and a theme; if any is missing, nothing is added
     * and a critical error fires.
     */
    private fun parseConfigurationResponse(response: ConfigurationResponse?) {
        val stepList: List<Flow>? = response?.flow
        val themeConfig: Styles? = response?.styles
        val themeColor: Theme? = themeConfig?.theme
        if (response != null && stepList != null && themeColor != null) {
            // Only the last occurrence of each component is kept, forms are always kept
            val distinctList = stepList.mapIndexed { index, flow ->
                val compareValue = flow.component!!.uppercase()
                // Form steps skip the dedup so that several forms can coexist.
                if (compareValue == "form".uppercase()) {
                    flow
                } else {
                    // Case-insensitive dedup keeps a step only at its last position: [document,
                    // selfie, document, form, form] becomes [selfie, document, form, form]. A null
                    // component throws here.
                    val lastIndex = stepList.indexOfLast { it.component!!.uppercase() == compareValue }
                    if (lastIndex <= index) flow else null
                }
            }.filterNotNull()

            // These flags only ever hold true or false; consent and welcome are not added in
            // place, and are placed at the front after the loop.
            var isConsentChoiceAvailable: Boolean? = false
            var isWelcomeChoiceAvailable: Boolean? = false

            // Matching is exact and lowercase, so a component such as "Document" passes the dedup
            // but adds no screen, and unknown components are ignored.
            distinctList.forEach { step ->
                when (step.component) {
                    "document" -> addDocumentStep(step)
                    "selfie" -> addSelfieStep(step)
                    "liveness" -> addLivenessStep(step)
                    "form" -> addFormStep(step)
                    "video" -> addVideoStep(step)
                    "consent" -> isConsentChoiceAvailable = true
                    "welcome" -> isWelcomeChoiceAvailable = true
                    "thanks" -> addThanksStep()
                }
            }

            if (isConsentChoiceAvailable == true) {
                addConsentStepToStart()
            }
            if (isWelcomeChoiceAvailable == true) {
                addWelcomeStepToStart()
            }

            // Check prefill
            val formIndex = distinctList.indexOfFirst { it.component == "form" }
            val documentIndex = distinctList.indexOfFirst { it.component == "document" }
            // A form placed after a document forces prefillRequired to true, overriding the value
            // the form's own prefill flag set earlier: [document, form] gives 1 > 0, so it is
            // true.
            if (formIndex != -1 && documentIndex != -1 && formIndex > documentIndex) {
                documentTypeRepository.prefillRequired = true
            }

            // The flows are published only after every step and the consent and welcome items have
            // been added.
            flowRepository.onUpdateFlows(screenFlowList)
            // Shared global theme; the base colours are taken from it right after it is assigned.
            ThemeInstance.theme = themeColor
            val theme = ThemeInstance.theme
            view.setBaseColors(
                theme.primaryBackgroundColor,
                theme.primaryTextColor,
                theme.accentColor
            )
            // settings.logo takes precedence; otherwise the web customLogo URL is wrapped in a
            // Logo with false, and with neither, customLogo is left unchanged.
            if (response.settings?.logo != null) {
                setupRepository.customLogo = response.settings?.logo
            } else {
                val customLogoUrl = response.platformSpecific.web?.customLogo
                if (customLogoUrl != null) {
                    setupRepository.customLogo =
                        Logo(
                            false,
                            customLogoUrl
                        )
                }
            }
        } else {
            fireCriticalError(null)
        }
    }

    /**
     * Screen order for a document step: ChooseDocumentType if showDocumentChoice is set,
     * PickDocumentImage if allowFromGallery is set, FrontGuideline if showGuide is set, and
     * FrontPhotoDocument always.
     */
    private fun addDocumentStep(flowItem: Flow) {
        documentTypeRepository.saveAllowDocumentPhotosFromGallery(flowItem.allowFromGallery)
        documentTypeRepository.isShowGuideline = flowItem.showGuide
        documentTypeRepository.allowSkippingValidation = flowItem.allowSkippingValidation
        documentTypeRepository.defaultFrameShape = flowItem.defaultFrameShape
        flowItem.requiredFields?.let { documentTypeRepository.requiredFields = it }
        if (flowItem.showDocumentChoice) {
            val documentTypeScreenItem =
                ScreenFlowItem(Screens.ChooseDocumentType.getScreenKey())
            screenFlowList.add(documentTypeScreenItem)
        }
        if (flowItem.allowFromGallery) {
            val galleryScreenItem = ScreenFlowItem(Screens.PickDocumentImage.getScreenKey())
            screenFlowList.add(galleryScreenItem)
        }
        if (flowItem.showGuide) {
            val documentGuideScreenItem = ScreenFlowItem(Screens.FrontGuideline.getScreenKey())
            screenFlowList.add(documentGuideScreenItem)
        }
        val documentFrontScreenItem =
            ScreenFlowItem(Screens.FrontPhotoDocument.getScreenKey())
        screenFlowList.add(documentFrontScreenItem)
        // Countries whose documentTypes are null or empty are dropped, and keys are lowercased; if
        // two entries share a country, toMap keeps the last one. A null country throws.
        flowItem.countriesDocumentTypes?.let {
            val acceptableDocuments =
                it.filter { countryDocTypes -> countryDocTypes.documentTypes?.isNotEmpty() == true }
                    .map { countryAcceptableDocuments ->
                        val country = countryAcceptableDocuments.country!!.lowercase()
                        country to Country(
                            country = country,
                            documentTypes = countryAcceptableDocuments.documentTypes,
                            sideCompositions = countryAcceptableDocuments.sideCompositions
                        )
                    }.toMap()
            documentTypeRepository.setAcceptableDocumentsFromServer(acceptableDocuments)
        }
    }

    private fun addFormStep(flowItem: Flow) {
        // The current time in milliseconds serves as the form's step slug and as the key of its
        // fields, so each form step gets its own entry in the fields map; a time already used as a
        // key is advanced until it is free.
        val fields = formRepository.getFormFields().toMutableMap()
        // With several form steps in one configuration, each call sees the keys stored by earlier
        // calls, so two forms parsed in the same millisecond get consecutive slugs.
        var slugTime = System.currentTimeMillis()
        while (fields.containsKey(slugTime.toString())) slugTime++
        val forScreenItemSlug = slugTime.toString()
        val formFields = FormFieldCreator.createFormFieldsList(flowItem.fields)
        // Each form overwrites this flag, so the last form processed wins, unless the
        // document-before-form check in parseConfigurationResponse later sets it to true.
        documentTypeRepository.prefillRequired = flowItem.prefill

        // Check external data
        val externalData = formRepository.getProfileData()

        // Profile data that matches no field of this form is collected here and stored back, so a
        // later form step can still use it.
        val unusedFields = ArrayList<Fields>()
        externalData?.forEach { externalData ->
            val formField = formFields.find { it.fieldType == externalData.fieldType }
            // Only the first field with the same fieldType is filled, and null content becomes an
            // empty string. With profile [email, phone] and a form holding only email, email is
            // filled and phone is kept.
            if (formField != null) {
                formField.value = externalData.content ?: String.empty
            } else {
                unusedFields.add(externalData)
            }
        }

        formRepository.setProfileData(unusedFields)

        // addFormFields receives the whole map, including the entries of earlier forms.
        fields[forScreenItemSlug] = ArrayList(formFields)
        formRepository.addFormFields(fields)
        // formTitle carries the slug under which this form's fields were stored.
        val formScreenItem = ScreenFlowItem(
            name = Screens.Form.getScreenKey(),
            formTitle = forScreenItemSlug
        )
        screenFlowList.add(formScreenItem)
    }

    /**
     * The servers are stored before the JWT check, and the liveness screen is appended whether or
     * not the JWT is present.
     */
    private fun addLivenessStep(flowItem: Flow) {
        livenessRepository.setLivenessServers(flowItem.servers)
        val flowJwt = flowItem.jwt
        if (flowJwt == null) {
            eventsRepository.verificationFlowFail(GetIDError.FAILED_TO_RECEIVE_CONFIGURATION)
            (view.getViewContext() as Activity).finish()
        } else {
            livenessRepository.setJwt(flowJwt)
        }
        val livenessScreenItem = ScreenFlowItem(Screens.LivenessCheck.getScreenKey())
        screenFlowList.add(livenessScreenItem)
    }

    private fun addSelfieStep(flowItem: Flow) {
        if (flowItem.showGuide) {
            val selfieGuideScreenItem =
                ScreenFlowItem(Screens.SelfieGuideline.getScreenKey())
            screenFlowList.add(selfieGuideScreenItem)
        }
        val selfieScreenItem = ScreenFlowItem(Screens.Selfie.getScreenKey())
        screenFlowList.add(selfieScreenItem)
    }

    private fun addThanksStep() {
        setupRepository.isThankYouScreen = true
        val thanksScreenItem = ScreenFlowItem(
            name = Screens.ThankYou.getScreenKey()
        )
        screenFlowList.add(thanksScreenItem)
    }

    private fun addVideoStep(flowItem: Flow) {
        // maxVideoDuration and phrases must be set in a video step, or the !! throws; the
        // recording screen is followed by its preview screen.
        videoRecordingRepository.setVideoDuration(flowItem.maxVideoDuration!!)
        videoRecordingRepository.phrases = flowItem.phrases!!
        val videoRecodingScreenItem =
            ScreenFlowItem(Screens.VideoRecording.getScreenKey())
        screenFlowList.add(videoRecodingScreenItem)
        val selfieScreenItem =
            ScreenFlowItem(Screens.VideoRecordingPreview.getScreenKey())
        screenFlowList.add(selfieScreenItem)
    }

    override fun addMetadata(key: String?, locale: Locale?, value: String?) {
        setupRepository.addMetadata(key, locale, value)
    }

    /**
     * Position 1 calls exit(); every other position, 0 included, calls back().
     */
    override fun backPressed(position: Int) {
        if (position == 1) {
            exit()
        } else {
            back()
        }
    }

    /**
     * The mode is stored so that setFirstActionBarMode can apply it again later.
     */
    override fun changeToolbarMode(toolbarMode: ActionBarMode) {
        this.barMode = toolbarMode
        this.isContentUnderToolbar = true
        changeMode()
    }

    /**
     * After the base handling, the start sequence is stopped by cancelling its scope.
     */
    override fun <A> handleGeneralResponseError(response: Response<A>) {
        super.handleGeneralResponseError(response)
        startScope.cancel()
    }

    /**
     * The relaunch check runs before the context is stored.
     */
    override fun init(context: Context) {
        checkRelaunchApp()
        this.context = context
    }

    override fun onClickActionMenu() {
        view.onClickActionMenu()
    }

    /**
     * showLoading here is paired with hideLoading on completion, whether the sequence succeeds or
     * fails.
     */
    override fun onStart() {
        view.showLoading()
        startScope.launch {
            if (token == null) {
                getJwt()
            }
            // The three requests run one after another; getLocales must finish before
            // getTranslations because it replaces locale with the best match.
            val job = async {
                getConfiguration()
                getLocales()
                getTranslations()
            }
            job.await()
        }.invokeOnCompletion { exception ->
            view.hideLoading()
            // The result is handled only while GetIDSDK.di is non-null. Success navigates to the
            // first flow screen and reports the start; any exception, cancellation included,
            // reports UNEXPECTED_ERROR and finishes the activity.
            if (GetIDSDK.di != null) {
                if (exception == null) {
                    navigateToNextFlowScreen()
                    eventsRepository.verificationFlowStart()
                } else {
                    eventsRepository.verificationFlowFail(GetIDError.UNEXPECTED_ERROR)
                    (view.getViewContext() as Activity).finish()
                }
            }
        }
    }

    /**
     * Stops any start requests still in flight before reporting the cancellation.
     */
    override fun onStop() {
        startScope.cancel()
        eventsRepository.verificationFlowCancel()
        super.onStop()
    }


    /**
     * Null data is ignored. Country keys are lowercased, and only the document names are kept:
     * {"DE": [passport]} becomes {"de": ["passport"]}.
     */
    override fun setAcceptableDocumentsByClient(acceptableDocuments: AcceptableDocuments) {
        val documentsList = acceptableDocuments.data
        if (documentsList != null) {
            val acceptableDocumentsMap = hashMapOf<String, List<String>>()
            documentsList.forEach {
                acceptableDocumentsMap[it.key.lowercase()] = it.value.map { countryAcceptableDocument ->
                    countryAcceptableDocument.documentName
                }
            }
            documentTypeRepository.setAcceptableDocumentsFromClient(acceptableDocumentsMap)
        }
    }

    /**
     * Only token and url are reset on every call; apiKey, customerID, flowName, locale and
     * dictionary change only when non-null, so earlier values otherwise persist.
     */
    override fun setData(
        token: String?,
        apiKey: String?,
        customerID: String?,
        url: String,
        flowName: String?,
        locale: String?,
        dictionary: String?,
    ) {
        try {
            // An empty url stops setData at once with a toast of this message, so no other
            // parameter is stored.
            if (url.isEmpty()) {
                throw IllegalArgumentException("url parameter can't be null or empty")
            }
        } catch (e: IllegalArgumentException) {
            fireCriticalError(e.message)
            return
        }

        // Clearing the token first means a call without a token makes onStart request a fresh JWT;
        // a given token is also saved as the stored jwt.
        this.token = null
        if (token != null) {
            this.token = token
            appPreferences.jwt = token
        }
        if (apiKey != null) {
            setupRepository.apiKey = apiKey
        }
        if (customerID != null) {
            this.customerID = customerID
        }

        // The base URL always ends with a slash: "host/v1" becomes "host/v1/", and "host/v1/" is
        // kept as it is.
        val parsedCustomUrl = if (containTrailingSlash(url)) {
            url
        } else {
            "$url/"
        }
        setupRepository.baseUrl = parsedCustomUrl

        if (flowName != null) {
            this.flowName = flowName
            setupRepository.addConfigurationName(flowName)
        }
        if (locale != null) {
            this.locale = locale
        }
        if (dictionary != null) {
            this.dictionary = dictionary
        }
    }

    override fun setExternalId(externalId: String?) {
        if (externalId != null) {
            setupRepository.externalId = externalId
        }
    }

    override fun setFirstActionBarMode() {
        changeMode()
    }

    override fun setMetadataLabel(metadata: Label) {
        metadata.metadata?.let { setupRepository.addExtensions(it) }
    }

    /**
     * Replaces any profile data stored earlier; addFormStep later consumes these fields by
     * fieldType.
     */
    override fun setProfileData(profileData: ProfileData) {
        val externalData = ArrayList<Fields>()
        // Profile data without a data map throws here; every entry becomes an optional string
        // field holding its value.
        profileData.data!!.forEach {
            externalData.add(
                Fields(
                    it.key,
                    "string",
                    content = it.value,
                    required = false
                )
            )
        }
        formRepository.setProfileData(externalData)
    }

    /**
     * With no flowName set, an empty name is requested.
     */
    private suspend fun getConfiguration() {
        val configurationResponse = handleRequest {
            setupRepository.getConfiguration(flowName.orEmpty())
        }
        parseConfigurationResponse(configurationResponse)
    }

    private suspend fun getJwt() {
        // Exceptions thrown by the request show their message in a toast through
        // fireCriticalError.
        val jwtResponse = try {
            handleRequest {
                setupRepository.getJwt(customerID.orEmpty())
            }
        } catch (e: Exception) {
            fireCriticalError(e.message)
            return
        }
        // A null response or an empty token fails without a toast. On success only
        // appPreferences.jwt is updated, and this.token stays null.
        if (jwtResponse == null || jwtResponse.token.isNullOrEmpty()) {
            fireCriticalError(null)
        } else {
            appPreferences.jwt = jwtResponse.token
        }
    }

    private suspend fun getLocales() {
        val localesResponse = handleRequest {
            setupRepository.getLocales()
        }
        // A null response is critical, while a response without a locales list falls back to
        // ["en"], and null entries are dropped.
        if (localesResponse == null) {
            fireCriticalError(null)
        } else {
            val locales =
                localesResponse.locales?.mapNotNull { localeInstance -> localeInstance.locale }
                    ?: listOf("en")

            val currentLocale = locale
            val bestMatchLocale = LocaleChooser.getBestMatch(currentLocale, locales)
            locale = bestMatchLocale

            // RTL is decided from the requested locale rather than the best match, and the check
            // uses only the language part, so both "ar" and "ar-EG" match.
            val isRtl = checkIsRTL(locale = currentLocale)

            // The Locale for the layout is built from the requested tag, not the best match, with
            // underscores turned into hyphens: "pt_BR" becomes "pt-BR".
            val bestMatchLocaleForLanguageTag = when {
                currentLocale.contains('_') -> currentLocale.replace("_", "-")
                else -> currentLocale
            }

            val deviceLocale = try {
                Locale.forLanguageTag(bestMatchLocaleForLanguageTag)
            } catch (e: IllformedLocaleException) {
                Locale.Builder().setLanguage("en").build()
            }

            (context as GetIdActivity).setRTLDirection(deviceLocale, isRtl)
            // The RTL flag goes to the activity, through the cast above, and to
            // documentTypeRepository, and the best match becomes the selected locale.
            documentTypeRepository.setIsRTL(isRtl)
            setupRepository.selectedLocale = locale
        }
    }

    private suspend fun getTranslations() {
        val translationsResponse = handleRequest {
            setupRepository.getTranslations(locale = locale, dictionary = dictionary)
        }
        val translations = translationsResponse?.translations
        // A missing translations map is a critical error, and the shared Localization maps then
        // stay as they were.
        if (translations == null) {
            fireCriticalError(null)
        } else {
            val localizations = mutableMapOf<String, String>()
            val countriesLocalizations = mutableMapOf<String, String>()
            translations.forEach {
                when {
                    // Keys containing "x_countries_" go to the countries map with the prefix
                    // removed and the rest lowercased: "x_countries_DE" becomes "de".
                    it.key.contains("x_countries_") -> {
                        countriesLocalizations[it.key.removePrefix("x_countries_").lowercase(Locale.ROOT)] = it.value
                    }

                    else -> {
                        localizations[it.key] = it.value
                    }
                }
            }
            // Both global maps are replaced as a whole, not merged with earlier translations.
            Localization.translations = localizations
            Localization.countries = countriesLocalizations
        }
    }
}
