/*
 * Decodes an Event parcelable from the "data" extra of each received intent and calls the matching
 * listener method for its type. A null intent or a missing extra is silently ignored.
 */
package com.sdk.getidlib.app.common.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.sdk.getidlib.app.common.receivers.event.Event
import com.sdk.getidlib.app.common.receivers.event.EventType

class EventBroadcastReceiver(private val listener: BroadcastReceiverListener) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.let {
            val event = it.getParcelableExtra<Event>("data")
            event?.let {
                when (event.eventType) {
                    // An error event without errorValue, or a complete event without application,
                    // throws NullPointerException here.
                    EventType.EVENT_ERROR -> listener.verificationFlowFail(event.errorValue!!)
                    EventType.EVENT_COMPLETE -> listener.verificationFlowComplete(event.application!!)
                    EventType.EVENT_START -> listener.verificationFlowStart()
                    EventType.EVENT_CANCEL -> listener.verificationFlowCancel()
                    else -> Unit
                }
            }
        }
    }
}
