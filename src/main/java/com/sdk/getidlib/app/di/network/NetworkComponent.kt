/*
 * Declares the two network services the dependency component provides: the JWT service and the app
 * service.
 */
package com.sdk.getidlib.app.di.network

import com.sdk.getidlib.model.data.service.AppService
import com.sdk.getidlib.model.data.service.JwtService

internal interface NetworkComponent {
    fun appJwtService(): JwtService
    fun appService(): AppService
}
