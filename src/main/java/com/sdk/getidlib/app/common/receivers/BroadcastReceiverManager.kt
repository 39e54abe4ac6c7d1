/*
 * Connects verification events broadcast inside the app process to a caller-supplied
 * BroadcastReceiverListener. Construction immediately registers an EventBroadcastReceiver for the
 * "event_data" action with LocalBroadcastManager, and stop() unregisters that same receiver.
 * Between the two calls, every matching broadcast is decoded by the receiver and forwarded to the
 * listener.
 */
package com.sdk.getidlib.app.common.receivers

import android.content.Context
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.sdk.getidlib.model.entity.events.GetIDApplication
import com.sdk.getidlib.model.entity.events.GetIDError

/**
 * Класс для управления рецеиверами.
 *
 */
class BroadcastReceiverManager(val context: Context, eventListener: BroadcastReceiverListener) {

    private lateinit var eventBroadcastManager: EventBroadcastReceiver

    /**
     * Registration runs during construction, so events can arrive as soon as the object exists;
     * stop() must be called to detach the listener.
     */
    init {
        initBroadcastReceivers(context, eventListener)
    }

    /**
     * Инициализация рецеиверов.
     *
     */
    private fun initBroadcastReceivers(context: Context, listener: BroadcastReceiverListener?) {
        if (listener == null) return
        // The anonymous wrapper forwards each of the four callbacks unchanged to the captured
        // listener.
        eventBroadcastManager = EventBroadcastReceiver(object : BroadcastReceiverListener {
            override fun verificationFlowFail(error: GetIDError) {
                listener.verificationFlowFail(error)
            }

            override fun verificationFlowComplete(application: GetIDApplication) {
                listener.verificationFlowComplete(application)
            }

            override fun verificationFlowCancel() {
                listener.verificationFlowCancel()
            }

            override fun verificationFlowStart() {
                listener.verificationFlowStart()
            }
        })
        val localBroadcastManager = LocalBroadcastManager.getInstance(context)
        // Only local broadcasts whose action is exactly "event_data" reach the receiver;
        // broadcasts from other processes are not delivered here.
        localBroadcastManager.registerReceiver(eventBroadcastManager, IntentFilter("event_data"))
    }

    /**
     *  Удаление рецеиверов.
     *
     */
    fun stop() {
        val localBroadcastManager = LocalBroadcastManager.getInstance(context)
        // Unregistering needs the same receiver instance that was registered, which is why it is
        // kept in a field.
        localBroadcastManager.unregisterReceiver(eventBroadcastManager)
    }
}
