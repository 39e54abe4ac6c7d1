/*
 * Declares the service graph contract, exposing one LocalBroadcastManager to its consumers.
 */
package com.sdk.getidlib.app.di.service

import androidx.localbroadcastmanager.content.LocalBroadcastManager

internal interface ServiceComponent {
    val localBroadcast: LocalBroadcastManager
}
