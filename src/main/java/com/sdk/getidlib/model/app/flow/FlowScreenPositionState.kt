/*
 * Read by presenters to pick the agree button's title and the next navigation step.
 */
package com.sdk.getidlib.model.app.flow

/**
 * Where the current screen stands in the flow of screens.
 */
enum class FlowScreenPositionState {
    NOT_INITIALIZED,
    EMPTY_FLOW,
    NEXT_IS_NOT_LAST,
    NEXT_LAST,
    CURRENT_LAST
}
