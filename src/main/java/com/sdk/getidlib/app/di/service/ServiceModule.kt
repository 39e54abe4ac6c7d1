package com.sdk.getidlib.app.di.service

import android.content.Context

import androidx.localbroadcastmanager.content.LocalBroadcastManager as a_2

/**
 * Exposes one a_2 instance built from the given context for the service graph.
 */
internal class ServiceModule(context: Context) : ServiceComponent {

    override val localBroadcast: a_2 = a_2.getInstance(context)
}
