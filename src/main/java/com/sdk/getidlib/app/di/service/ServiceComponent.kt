package com.sdk.getidlib.app.di.service

import androidx.localbroadcastmanager.content.LocalBroadcastManager as a_2

internal interface ServiceComponent {
    val localBroadcast: a_2
}
