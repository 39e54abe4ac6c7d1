/*
 * Keeps the flow list and the current screen in a shared FlowState and holds no storage of its
 * own. The current screen name is matched against the active flows to find the next screen. For
 * "Form" screens the form title also has to match.
 */
package com.sdk.getidlib.model.data.repository.flow

import com.sdk.getidlib.model.app.navigation.ScreenFlowItem
import com.sdk.getidlib.model.data.cache.runtime.FlowState

internal class FlowRepositoryImpl(private val flowState: FlowState) : FlowRepository {

    /**
     * Returns the live list held by FlowState, so changes the caller makes also appear in the
     * state.
     */
    override fun getAllFlow(): ArrayList<ScreenFlowItem> = flowState.flows

    override fun getActiveFlows(): List<ScreenFlowItem> = flowState.activeFlows

    /**
     * Inserts at index and shifts later items right instead of replacing one; an index above the
     * list size throws.
     */
    override fun onUpdateFlow(index: Int, flow: ScreenFlowItem) =
        flowState.flows.add(index, flow)

    override fun onUpdateFlows(flows: List<ScreenFlowItem>) {
        flowState.flows = ArrayList(flows)
    }

    private fun isCurrentScreen(value: ScreenFlowItem): Boolean {
        val currentScreenName = flowState.currentFlowScreenName
        val currentFormTitle = flowState.currentFormTitle

        return if (currentFormTitle != null && currentScreenName == "Form") {
            // Special case: when we have form title, match both screen name and form title
            value.name == currentScreenName && value.formTitle == currentFormTitle
        } else {
            value.name == currentScreenName
        }
    }

    // Position after the current screen, or -1 when the current screen is not active
    override fun getIndexNextScreen(): Int {
        // Example: active flows [A, Form "X", Form "Y"], with current screen Form and title "Y",
        // give index 2, so this returns 3, which equals the list size.
        val index = getActiveFlows().indexOfFirst { isCurrentScreen(it) }
        return if (index == -1) -1 else index + 1
    }

    override fun isInitFlow(): Boolean = flowState.currentFlowScreenName == null

    override fun updateCurrentFlowScreen(screenName: String?) {
        flowState.currentFlowScreenName = screenName
    }

    override fun updateCurrentFormTitle(title: String?) {
        flowState.currentFormTitle = title
    }
}
