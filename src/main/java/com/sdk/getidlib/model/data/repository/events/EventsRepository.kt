/*
 * Declares how a verification flow reports what happens: flow-level outcomes (start, complete,
 * cancel, fail) and per-screen status updates, where each screen call takes a callback.
 */
package com.sdk.getidlib.model.data.repository.events

import com.sdk.getidlib.model.entity.events.EventScreen
import com.sdk.getidlib.model.entity.events.GetIDApplication
import com.sdk.getidlib.model.entity.events.GetIDError

interface EventsRepository {
    fun verificationFlowComplete(application: GetIDApplication)

    fun verificationFlowStart()

    fun verificationFlowCancel()

    fun verificationFlowFail(error: GetIDError)

    fun sendStatusGoBackScreen(screen: String, action: () -> Unit)

    fun sendStatusOpenedScreen(screen: String, action: () -> Unit)

    fun sendStatusLeavedScreen(screen: String, action: () -> Unit)

    fun sendLivenessEvents(eventScreen: EventScreen)
}
