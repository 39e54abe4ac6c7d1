/*
 * Supplies the JWT and app network services, delegating both to one RetrofitFactory built from the
 * storage component.
 */
package com.sdk.getidlib.app.di.network

import com.sdk.getidlib.app.di.storage.StorageComponent
import com.sdk.getidlib.model.data.network.RetrofitFactory
import com.sdk.getidlib.model.data.service.AppService
import com.sdk.getidlib.model.data.service.JwtService

internal class NetworkModule(
    private val storage: StorageComponent
) : NetworkComponent {

    /**
     * Created on the first service request and then reused, so both services come from the same
     * factory.
     */
    private val retrofitFactory by lazy { RetrofitFactory(storage) }

    override fun appJwtService(): JwtService = retrofitFactory.appJwtService()

    override fun appService(): AppService = retrofitFactory.appService()
}
