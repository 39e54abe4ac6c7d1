/*
 * Classifies where the flow stands relative to its end, so a caller can pick how the agree button
 * behaves. getCurrentButtonState first checks for an empty flow, then for an uninitialised one.
 * Otherwise it compares the next screen index with the active flow size and checks whether a
 * ThankYou screen sits at the relevant position.
 */
package com.sdk.getidlib.app.navigation

import com.sdk.getidlib.app.common.objects.Screens
import com.sdk.getidlib.config.GetIDSDK
import com.sdk.getidlib.model.app.flow.FlowScreenPositionState
import com.sdk.getidlib.model.app.navigation.ScreenFlowItem
import com.sdk.getidlib.model.data.repository.flow.FlowRepository

internal class AgreeButtonStateHandler {
    /**
     * Resolved lazily from the SDK's DI graph. The di!! throws if that graph is unset on first
     * use.
     */
    private val flowRepository: FlowRepository by lazy { GetIDSDK.di!!.repository.flowRepository() }

    private fun checkFlowScreenPositionState(): FlowScreenPositionState {
        return if (flowRepository.isInitFlow()) {
            FlowScreenPositionState.NOT_INITIALIZED
        } else {
            getScreenState()
        }
    }

    // The next index is past the end of the flow: look at the screen before it
    private fun getFinishState(indexScreen: Int): FlowScreenPositionState {
        return if (isThankYouScreen(indexScreen - 1)) FlowScreenPositionState.CURRENT_LAST
        else FlowScreenPositionState.NEXT_LAST
    }

    private fun getPenultimateState(indexScreen: Int): FlowScreenPositionState {
        return if (isThankYouScreen(indexScreen)) FlowScreenPositionState.NEXT_LAST
        else FlowScreenPositionState.NEXT_IS_NOT_LAST
    }

    /**
     * Example with 4 active screens: next index 1 gives NEXT_IS_NOT_LAST. Index 3 is penultimate,
     * so screen 3 is tested for ThankYou. Index 4 falls to getFinishState, which tests screen 3.
     */
    private fun getScreenState(): FlowScreenPositionState {
        val nextScreen = flowRepository.getIndexNextScreen()

        return if (nextScreen < flowRepository.getActiveFlows().size) {
            if (nextScreen + 1 == flowRepository.getActiveFlows().size) getPenultimateState(nextScreen)
            else FlowScreenPositionState.NEXT_IS_NOT_LAST
        } else {
            getFinishState(nextScreen)
        }
    }

    private fun isThankYouScreen(indexScreen: Int): Boolean {
        // Each item is cast to ScreenFlowItem, so an item of another type throws
        // ClassCastException.
        return (flowRepository.getActiveFlows()[indexScreen] as ScreenFlowItem).name == Screens.ThankYou.screenKey
    }

    fun getCurrentButtonState(): FlowScreenPositionState {
        return if (flowRepository.getActiveFlows().isEmpty()) FlowScreenPositionState.EMPTY_FLOW
        else checkFlowScreenPositionState()
    }
}
