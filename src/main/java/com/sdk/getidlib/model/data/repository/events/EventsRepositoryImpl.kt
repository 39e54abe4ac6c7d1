/*
 * Reports verification-flow events in two ways. Flow outcomes are wrapped in an Event and sent as
 * an in-process local broadcast. Screen status changes are stamped with the current time and
 * posted to the server through the app service. Each status request runs in a GlobalScope
 * coroutine on the main thread, with the network call on the IO dispatcher, and the caller's
 * callback fires only on one specific server answer.
 */
package com.sdk.getidlib.model.data.repository.events

import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sdk.getidlib.app.common.receivers.event.Event
import com.sdk.getidlib.app.common.receivers.event.EventType
import com.sdk.getidlib.app.di.network.NetworkComponent
import com.sdk.getidlib.app.utils.getCurrentDateTime
import com.sdk.getidlib.model.entity.base.BaseResponse
import com.sdk.getidlib.model.entity.base.DataResponse
import com.sdk.getidlib.model.entity.events.EventScreen
import com.sdk.getidlib.model.entity.events.FlowEventRequest
import com.sdk.getidlib.model.entity.events.GetIDApplication
import com.sdk.getidlib.model.entity.events.GetIDError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

internal class EventsRepositoryImpl(
    private val networkComponent: NetworkComponent,
    private val localBroadcast: LocalBroadcastManager
) : EventsRepository {
    /**
     * Listeners must register for the EVENT_DATA action and read the Event from the DATA extra;
     * LocalBroadcastManager delivers only within this app's process.
     */
    private fun sendBroadcast(event: Event) {
        val intent = Intent(EVENT_DATA)
        intent.putExtra(DATA, event)
        localBroadcast.sendBroadcast(intent)
    }

    private fun sendEventScreen(
        screen: EventScreen,
        action: () -> Unit
    ) {
        sendStatusRequest(screen, action)
    }

    private fun sendStatus(
        screen: String, status: String,
        action: () -> Unit
    ) {
        // The timestamp is taken here, when the status call is made, not when the request actually
        // goes out on the IO thread.
        sendEventScreen(EventScreen(screen, status, getCurrentDateTime()), action)
    }

    private fun sendStatusRequest(
        eventScreen: EventScreen,
        action: () -> Unit
    ): Job {
        // GlobalScope is not bound to any screen, so the request and its callback still run after
        // the caller is gone; sendEventScreen discards the returned Job.
        return GlobalScope.launch(Dispatchers.Main) {
            try {
                // Retrofit's body() is null for non-2xx responses, so the 400 checked below is the
                // responseCode field inside a successful body, not the HTTP status.
                val response: Response<DataResponse<BaseResponse>> = withContext(Dispatchers.IO) {
                    networkComponent.appService().sendIntermediateStatus(FlowEventRequest(eventScreen))
                }
                // The action runs only when the server reports that the customer id already exists
                response.body()?.let { data ->
                    if (data.statusCode?.contains("customerId_exists") == true) {
                        data.responseCode?.let {
                            if (it == EA_ID_ALREADY_EXISTS) {
                                // The action runs inside the try on the main dispatcher, so any
                                // exception it throws is caught and logged below.
                                action()
                            }
                        }
                    }
                }
            } catch (throwable: Throwable) {
                Log.e("Ooops:", " Something else went wrong")
                Log.e("request", throwable.message, throwable)
            }
        }
    }

    override fun sendLivenessEvents(eventScreen: EventScreen) {
        // No callback is taken, so this only sends and never reacts; a failure is logged.
        sendStatusRequest(eventScreen) {}
    }

    override fun sendStatusGoBackScreen(screen: String, action: () -> Unit) {
        // sendStatus is given only these three status strings: go-back, started and completed.
        sendStatus(screen, "go-back", action)
    }

    override fun sendStatusOpenedScreen(screen: String, action: () -> Unit) {
        sendStatus(screen, "started", action)
    }

    override fun sendStatusLeavedScreen(screen: String, action: () -> Unit) {
        sendStatus(screen, "completed", action)
    }

    override fun verificationFlowCancel() {
        sendBroadcast(Event(EventType.EVENT_CANCEL))
    }

    override fun verificationFlowComplete(application: GetIDApplication) {
        sendBroadcast(Event(EventType.EVENT_COMPLETE, application = application))
    }

    override fun verificationFlowFail(error: GetIDError) {
        sendBroadcast(Event(EventType.EVENT_ERROR, error))
    }

    override fun verificationFlowStart() {
        sendBroadcast(Event(EventType.EVENT_START))
    }

    companion object {
        const val EVENT_DATA = "event_data"
        const val DATA = "data"
        const val EA_ID_ALREADY_EXISTS = 400
    }
}
