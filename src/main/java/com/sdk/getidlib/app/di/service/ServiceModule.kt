package com.sdk.getidlib.app.di.service

import android.content.Context

import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Exposes one LocalBroadcastManager instance built from the given context for the service graph.
 */
internal class ServiceModule(context: Context) : ServiceComponent {

    override val localBroadcast: LocalBroadcastManager = LocalBroadcastManager.getInstance(context)
}
