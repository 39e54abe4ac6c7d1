/*
 * Drives the screen where the user picks camera or library as the source of document photos.
 * onStart sets up the toolbar, discards earlier captures and tries, and strips capture screens
 * from the shared active flow list in flowRepository. Each handler then inserts its own screen
 * right after the current one and navigates, so both depend on that list having been cleaned
 * first.
 */
package com.sdk.getidlib.presentation.features.document_type

import com.sdk.getidlib.app.common.objects.Localization
import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.app.common.objects.TranslationKey
import com.sdk.getidlib.model.app.navigation.ScreenFlowItem
import com.sdk.getidlib.model.data.repository.document_type.DocumentTypeRepository
import com.sdk.getidlib.model.data.repository.setup.SetupRepository
import com.sdk.getidlib.presentation.features.photo_document.DocumentState
import com.sdk.getidlib.presentation.global.BasePresenterImpl
import com.sdk.getidlib.ui.common.ActionBarMode

internal class PickDocumentImagePresenter(
    private val repository: DocumentTypeRepository,
    private val setupRepository: SetupRepository,
) : BasePresenterImpl<PickDocumentImageContract.View>(), PickDocumentImageContract.Presenter {

    override lateinit var view: PickDocumentImageContract.View
    override var formTitleScreen: String? = null
    override var flowScreen: String? = Screens.PickDocumentImage.screenKey
    override var eventScreenName: String? = "document-source-choice"

    override fun onStart() {
        super.onStart()
        view.apply {
            changeToolbarMode(ActionBarMode.BACK)
            changeTitleToolbar(Localization.translation(TranslationKey.DOCUMENT_SOURCECHOICE_TITLE))
            setLogo(setupRepository.customLogo)
        }
        // Resets the captured sides and the try count, so a new source choice starts from an empty
        // capture.
        repository.clearFront()
        repository.clearBack()
        repository.resetTries()
        // Drops the front and back photo, front guideline and library screens from the active flow
        // before the handlers below add back what the chosen path needs.
        flowRepository.getActiveFlows()
            .filter { screenItem ->
                screenItem.name != Screens.FrontPhotoDocument.screenKey &&
                        screenItem.name != Screens.BackPhotoDocument.screenKey &&
                        screenItem.name != Screens.FrontGuideline.screenKey &&
                        screenItem.name != Screens.LibraryPhotoDocument.screenKey
            }
            .let { flows ->
                flowRepository.onUpdateFlows(flows)
            }
    }

    override fun showDocumentImageCamera() {
        addFlowItem(Screens.FrontPhotoDocument.screenKey)
        // With guidelines on, SINGLE documents go to the passport guideline and the other three
        // compositions go to the front guideline; any other value returns without navigating,
        // after the front photo screen was already added.
        if (repository.isShowGuideline) {
            when (repository.defaultComposition) {
                DocumentState.SINGLE ->
                    navigateTo(Screens.PassportGuideline)
                DocumentState.FRONT_BACK, DocumentState.TOP_BOTTOM, DocumentState.BOOKLET ->
                    navigateTo(Screens.FrontGuideline)
                else -> return
            }
        } else {
            // Without guidelines, goes straight to the next flow screen, which is normally the
            // front photo screen just inserted.
            navigateToNextFlowScreen()
        }
    }

    override fun showDocumentImageLibrary() {
        addFlowItem(Screens.LibraryPhotoDocument.screenKey)
        initStateButtonAgree()
        navigateToNextFlowScreen()
    }

    /**
     * Inserts a screen at the index of the next flow screen, so it runs right after the current
     * one; if an equal item is already active, the list is stored back unchanged. When there is no
     * next index (-1), it calls updateCurrentFlowScreen and retries, relying on that call to make
     * an index available.
     */
    private fun addFlowItem(item: String) {
        flowRepository.apply {
            val newItem = ScreenFlowItem(item, true)
            val currentActiveItems = getActiveFlows() as MutableList<ScreenFlowItem>
            if (!currentActiveItems.contains(newItem)) {
                val nextIndex = getIndexNextScreen()
                if (nextIndex == -1) {
                    updateCurrentFlowScreen()
                    addFlowItem(item)
                    return
                } else {
                    currentActiveItems.add(nextIndex, newItem)
                }
            }
            onUpdateFlows(currentActiveItems)
        }
    }
}
