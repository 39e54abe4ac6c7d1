/*
 * Declares access to the screen flow list and the current position in it: reading all or active
 * flows, inserting or replacing items, and recording the current screen and form title.
 */
package com.sdk.getidlib.model.data.repository.flow

import com.sdk.getidlib.model.app.navigation.ScreenFlowItem

internal interface FlowRepository {

    fun onUpdateFlow(index: Int, flow: ScreenFlowItem)
    fun onUpdateFlows(flows: List<ScreenFlowItem>)
    fun getAllFlow(): List<ScreenFlowItem>
    fun getActiveFlows(): List<ScreenFlowItem>
    fun getIndexNextScreen(): Int
    fun isInitFlow(): Boolean
    fun updateCurrentFlowScreen(screenName: String?)
    fun updateCurrentFormTitle(title: String?)
}
