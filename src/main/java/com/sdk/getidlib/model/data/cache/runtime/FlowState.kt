/*
 * Runtime record of the added screen flows, plus the current screen name and form title.
 */
package com.sdk.getidlib.model.data.cache.runtime

import com.sdk.getidlib.model.app.navigation.ScreenFlowItem

class FlowState {

    // all added flows
    var flows = ArrayList<ScreenFlowItem>()

    /**
     * Exposes flows itself, not a copy, and clean replaces the list, so references taken earlier
     * keep the old one.
     */
    val activeFlows: List<ScreenFlowItem> get() = flows

    var currentFlowScreenName: String? = null
    var currentFormTitle: String? = null

    fun clean() {
        currentFlowScreenName = null
        currentFormTitle = null
        flows = ArrayList()
    }

}
