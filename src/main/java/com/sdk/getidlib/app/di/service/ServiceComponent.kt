package com.sdk.getidlib.app.di.service

import t0.a_2

internal interface ServiceComponent {
    val localBroadcast: a_2
}
