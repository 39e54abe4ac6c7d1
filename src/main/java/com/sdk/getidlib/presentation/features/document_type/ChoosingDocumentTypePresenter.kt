/*
 * Lets the user pick a country and then one of its documents, storing every choice in
 * DocumentTypeRepository and reading it back to draw the view. onStart clears the repository's
 * front and back state, fills the country drop-down and rebuilds the document list. It also strips
 * the capture and guideline screens from the active flow. Picking a country resets the document.
 * Picking a document stores its composition, which onClickAgree uses to re-add the front photo
 * screen and choose between a guideline and the next flow screen.
 */
package com.sdk.getidlib.presentation.features.document_type

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.model.app.navigation.ScreenFlowItem
import com.sdk.getidlib.model.data.repository.document_type.DocumentTypeRepository
import com.sdk.getidlib.model.data.repository.setup.SetupRepository
import com.sdk.getidlib.model.entity.countries.Document
import com.sdk.getidlib.presentation.features.photo_document.DocumentState
import com.sdk.getidlib.presentation.global.BasePresenterImpl
import com.sdk.getidlib.ui.common.ActionBarMode
import java.util.Locale

internal class ChoosingDocumentTypePresenter(
        private val repository: DocumentTypeRepository,
        private val setupRepository: SetupRepository
) : BasePresenterImpl<ChoosingDocumentTypeContract.View>(), ChoosingDocumentTypeContract.Presenter {

    override lateinit var view: ChoosingDocumentTypeContract.View
    override var flowScreen: String? = Screens.ChooseDocumentType.screenKey
    override var eventScreenName: String? = "document-type"
    override var formTitleScreen: String? = null
    /**
     * Starts as SINGLE and changes only in selectedDocument, so it reflects the last document
     * picked through this presenter instance.
     */
    private var docState: DocumentState = DocumentState.SINGLE

    /**
     * Returns true only when a country is stored. The translated name is shown, falling back to
     * the raw value when the translation is null; with no country stored, the placeholder text is
     * shown.
     */
    private fun showSelectedCountry(): Boolean {
        val country = repository.country.country
        if (country.isNotEmpty()) {
            val countryName = Localization.translatedCountry(country)
            view.showDropDownView(countryName ?: country)
            return true
        }
        view.showDropDownView(Localization.translation(TranslationKey.DOCUMENT_CHOICE_COUNTRYPLACEHOLDER))
        return false
    }

    private fun showData() {
        val acceptableDocuments = repository.acceptableDocuments
        // With no acceptable documents, the method returns before any view update, leaving the
        // drop-down and list untouched.
        if (acceptableDocuments.isEmpty()) return
        // select valid country
        if (repository.country.country.isEmpty()) {
            // try to find country from the device locale
            val localeCountry = Locale.getDefault().isO3Country
            acceptableDocuments[localeCountry.lowercase(Locale.ROOT)]?.let {
                repository.onUpdateCountry(it)
            }
        }
        // update country list
        if (setupCountries()) {
            // update document list
            setupDocumentList()
        } else {
            changeAcceptButtonState()
        }
    }

    private fun initDocumentList() {
        val translatedDocuments = arrayListOf<Document>()
        for (type in repository.country.documentTypes) {
            // Types for which getDocumentField returns null are skipped, so the list can be
            // shorter than documentTypes.
            translatedDocuments.add(DocumentConverter.getDocumentField(type) ?: continue)
        }
        // The list is replaced on every call, so it always matches the current country.
        repository.documents = translatedDocuments
    }

    private fun setupDocumentList() {
        initDocumentList()
        view.showDocumentList(repository.documents, repository.document)
        changeAcceptButtonState()
    }

    private fun setupCountries(): Boolean {
        val isSelected = showSelectedCountry()
        // Entries are sorted by translated name, with entries whose translation is null sorting
        // first, while the drop-down still receives each entry's raw country value.
        val countries = repository
            .acceptableDocuments
            .values
            .sortedBy { Localization.translatedCountry(it.country) }
            .map { it.country }
            .toList()

        view.setCountriesDropDown(countries)
        return isSelected
    }

    private fun changeAcceptButtonState() {
        view.changeAcceptButtonState(repository.document.title.isNotBlank())
    }
    
    private fun addFlowItem(screenKey: String) {
        val item = ScreenFlowItem(screenKey, true)
        // The screen is inserted at the next-screen index unless an equal item is already present,
        // so it is visited next. The list is written back even when nothing was added.
        val activeFlows = flowRepository.getActiveFlows() as MutableList<ScreenFlowItem>
        if (!activeFlows.contains(item))
            activeFlows.add(flowRepository.getIndexNextScreen(), item)
        flowRepository.onUpdateFlows(activeFlows)
    }

    override fun isRTL() = repository.getIsRTL()
    
    override fun onClickAgree() {
        // Reports leaving the screen before any navigation, passing showDialogEaAlreadyExists as
        // the callback.
        eventScreenName?.let { screenName -> eventsRepository.sendStatusLeavedScreen(screenName) { showDialogEaAlreadyExists() } }
        
        // When gallery photos are allowed, the front photo screen is not re-added and the flow
        // simply advances.
        if (!repository.allowDocumentPhotosFromGallery) {
            addFlowItem(Screens.FrontPhotoDocument.screenKey)
            if (repository.isShowGuideline) {
                // FRONT_BACK, TOP_BOTTOM and BOOKLET open FrontGuideline, and SINGLE opens
                // PassportGuideline. Any other state navigates nowhere.
                when (docState) {
                    DocumentState.FRONT_BACK,
                    DocumentState.TOP_BOTTOM,
                    DocumentState.BOOKLET -> navigateTo(Screens.FrontGuideline)
                    DocumentState.SINGLE -> navigateTo(Screens.PassportGuideline)
                    else -> { }
                }
            }
            else navigateToNextFlowScreen()
        }
        else navigateToNextFlowScreen()
    }

    override fun onStart() {
        super.onStart()
        view.changeToolbarMode(ActionBarMode.BACK)
        view.changeTitleToolbar(Localization.translation(TranslationKey.DOCUMENT_CHOICE_HEADER))
        view.setLogo(setupRepository.customLogo)
        repository.clearFront()
        repository.clearBack()
        showData()
        // reset flow to initial state
        val activeFlows = flowRepository.getActiveFlows().filterNot {
            it.name == Screens.FrontPhotoDocument.screenKey ||
            it.name == Screens.FrontGuideline.screenKey ||
            it.name == Screens.BackGuideline.screenKey ||
            it.name == Screens.BackPhotoDocument.screenKey ||
            it.name == Screens.LibraryPhotoDocument.screenKey
        }
        flowRepository.onUpdateFlows(activeFlows)
    }

    override fun selectedCountry(countryName: String) {
        // countryName must be a key of acceptableDocuments, since the drop-down lists each entry's
        // country value. Any other value makes error throw an IllegalStateException.
        repository.onUpdateCountry(
            repository.acceptableDocuments[countryName]
            ?: error("Countries list should be populated with keys from acceptable country list")
        )
        // The previous document is dropped before the list is rebuilt for the new country.
        repository.onUpdateDocument(Document())
        setupDocumentList()
    }

    override fun selectedDocument(documentName: String) {
        val selectedDocument = repository.getDocumentByName(documentName)
        repository.onUpdateDocument(selectedDocument)
        // The composition is kept both here, for guideline routing in onClickAgree, and in the
        // repository.
        docState = DocumentConverter.getDocumentComposition(
            repository.country, selectedDocument.name).also { repository.composition = it }
        changeAcceptButtonState()
    }
}
