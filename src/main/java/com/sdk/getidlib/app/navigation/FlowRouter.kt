/*
 * Picks and opens the next screen of the flow on top of a Cicerone router. The flow is the ordered
 * list of active screen items in the flow repository. getNextScreen takes the first item while the
 * flow is initialising, and otherwise the item at the repository's next index.
 * navigateToFlowScreen turns that item's key into a Screens object and calls navigateTo, and once
 * the next index reaches the list size the chain is finished instead.
 */
package com.sdk.getidlib.app.navigation

import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.model.app.flow.FlowScreenPositionState
import com.sdk.getidlib.model.app.navigation.ScreenFlowItem
import com.sdk.getidlib.model.data.repository.flow.FlowRepository
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.android.support.SupportAppScreen

internal class FlowRouter: Router() {

    /**
     * Built on the first read of agreeButtonState, which only forwards to it.
     */
    private val agreeButtonStateHandler by lazy { AgreeButtonStateHandler() }

    /**
     * Lazy, so the DI container is read on first use and not at construction; the !! throws if it
     * is still null then.
     */
    val flowRepository: FlowRepository by lazy { GetIDSDK.di!!.repository.flowRepository() }

    val agreeButtonState: FlowScreenPositionState
        get() = agreeButtonStateHandler.getCurrentButtonState()

    fun navigateToLoadingScreen() {
        // Needs the DI container to be set, since this reads flowRepository before the null check
        // in navigateToNextFlowScreen.
        addLoadingScreenToFlow()
        navigateToNextFlowScreen()
    }

    fun navigateToNextFlowScreen() {
        // Returning here keeps the lazy flowRepository, and its !!, from being touched before the
        // SDK is set up.
        if (GetIDSDK.di == null) return
        val item = getNextScreen()
        if (item != null) {
            if (item.name == Screens.Form.screenKey) navigateToFlowScreen(item.name, item.formTitle)
            else navigateToFlowScreen(item.name)
        }
    }

    private fun addLoadingScreenToFlow() {
        flowRepository.onUpdateFlow(
            flowRepository.getIndexNextScreen(),
            ScreenFlowItem(Screens.Loading.screenKey, true)
        )
    }

    private fun getNextScreen(): ScreenFlowItem? {
        val activeFlows = flowRepository.getActiveFlows()
        if (activeFlows.isEmpty()) return null
        return  if (flowRepository.isInitFlow()) activeFlows.first()
                else searchNextScreen()
    }

    private fun navigateToFlowScreen(screenName: String, title: String? = null) {
        val screen: SupportAppScreen? = when (screenName) {
            Screens.Welcome.screenKey -> Screens.Welcome
            Screens.Consent.screenKey -> Screens.Consent
            Screens.Form.screenKey -> Screens.Form
            Screens.ChooseDocumentType.screenKey -> Screens.ChooseDocumentType
            Screens.PickDocumentImage.screenKey -> Screens.PickDocumentImage
            Screens.FrontPhotoDocument.screenKey -> Screens.FrontPhotoDocument
            Screens.BackPhotoDocument.screenKey -> Screens.BackPhotoDocument
            Screens.LibraryPhotoDocument.screenKey -> Screens.LibraryPhotoDocument
            Screens.Selfie.screenKey -> Screens.Selfie
            Screens.SelfieGuideline.screenKey -> Screens.SelfieGuideline
            Screens.PassportGuideline.screenKey -> Screens.PassportGuideline
            Screens.FrontGuideline.screenKey -> Screens.FrontGuideline
            Screens.BackGuideline.screenKey -> Screens.BackGuideline
            Screens.VideoRecording.screenKey -> Screens.VideoRecording
            Screens.VideoRecordingPreview.screenKey -> Screens.VideoRecordingPreview
            Screens.LivenessCheck.screenKey -> Screens.LivenessCheck
            Screens.Loading.screenKey -> Screens.Loading
            Screens.ThankYou.screenKey -> Screens.ThankYou
            else -> null
        }
        // A title is only passed for the Form key, so the cast holds. An unknown key leaves screen
        // null, and then nothing is opened.
        title?.let { (screen as Screens.Form).formTitle = it }
        screen?.let { navigateTo(it) }
    }

    private fun searchNextScreen(): ScreenFlowItem? {
        val indexNextScreen = flowRepository.getIndexNextScreen()
        // -1 from the repository means there is no next screen.
        if (indexNextScreen == -1) return null
        // An index equal to the list size is one past the last screen. With 5 active items, index
        // 5 finishes the chain and index 3 returns the fourth item.
        return if (isValidIndex(indexNextScreen)) {
            finishChain()
            null
        } else {
            flowRepository.getActiveFlows()[indexNextScreen]
        }
    }

    private fun isValidIndex(index: Int) =
        index == flowRepository.getActiveFlows().size
}
