/*
 * Raises a fatal GetIDError to show, or signals recognition.
 */
package com.sdk.getidlib.presentation.features.liveness

import com.sdk.getidlib.model.entity.events.GetIDError

internal interface EventsListener {

    fun showFatalErrorScreen(error: GetIDError)
    fun recognized()
}
