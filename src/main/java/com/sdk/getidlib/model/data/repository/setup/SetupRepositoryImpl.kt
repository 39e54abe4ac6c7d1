/*
 * Stores session setup values in a shared SetupState and forwards setup requests to the network
 * layer. Each suspend call gets a service from NetworkComponent when it runs and returns the raw
 * Retrofit Response, so the caller must check the status. The JWT call goes through appJwtService
 * and the other calls use appService. Every property and getter reads or writes a SetupState field
 * directly, so values set here can be seen by any other holder of the same SetupState.
 */
package com.sdk.getidlib.model.data.repository.setup

import com.sdk.getidlib.app.di.network.NetworkComponent
import com.sdk.getidlib.model.app.auth.TokenResponse
import com.sdk.getidlib.model.data.cache.runtime.SetupState
import com.sdk.getidlib.model.entity.configuration.ConfigurationResponse
import com.sdk.getidlib.model.entity.configuration.Logo
import com.sdk.getidlib.model.entity.jwt.JwtResponse
import com.sdk.getidlib.model.entity.localization.LocalesResponse
import com.sdk.getidlib.model.entity.localization.LocalizationResponse
import retrofit2.Response
import java.util.Locale

internal class SetupRepositoryImpl(
    private val networkComponent: NetworkComponent,
    private val setupState: SetupState
) : SetupRepository {

    override suspend fun getJwt(customerId: String): Response<JwtResponse> {
        // The customer id is wrapped in a TokenResponse, which becomes the request argument for
        // the JWT call.
        return networkComponent.appJwtService().getJwt(TokenResponse(customerId))
    }

    override suspend fun getLocales(): Response<LocalesResponse> {
        return networkComponent.appService().getLocales()
    }

    override suspend fun getTranslations(
        locale: String,
        dictionary: String?,
    ): Response<LocalizationResponse> {
        return networkComponent.appService().getTranslations(locale, dictionary)
    }

    override fun addMetadata(sdkVersion: String?, locale: Locale?, deviceId: String?) {
        setupState.sdkVersion = sdkVersion
        // Calling toString on the nullable Locale stores the text null when no locale is passed. A
        // locale built from en and US is stored as en_US.
        setupState.locale = locale.toString()
        setupState.deviceId = deviceId
    }

    override fun addExtensions(extensions: Map<String, String>) {
        setupState.metadataExtensions = extensions
    }

    override fun addConfigurationName(name: String) {
        setupState.configurationName = name
    }

    override suspend fun getConfiguration(flowName: String): Response<ConfigurationResponse> {
        return networkComponent.appService().getConfiguration(flowName)
    }

    override var applicationId: String
        get() = setupState.applicationId
        set(value) {
            setupState.applicationId = value
        }

    override var apiKey: String
        get() = setupState.apiKey
        set(value) {
            setupState.apiKey = value
        }

    /**
     * baseUrl is backed by the apiUrl field of SetupState.
     */
    override var baseUrl: String
        get() = setupState.apiUrl
        set(value) {
            setupState.apiUrl = value
        }

    override var externalId: String?
        get() = setupState.externalId
        set(value) {
            setupState.externalId = value
        }

    override var selectedLocale: String?
        get() = setupState.selectedLocale
        set(value) {
            setupState.selectedLocale = value
        }

    override var isThankYouScreen: Boolean
        get() = setupState.isThankYouScreen
        set(value) {
            setupState.isThankYouScreen = value
        }

    override var customLogo: Logo?
        get() = setupState.logo
        set(value) {
            setupState.logo = value
        }

    override fun getDeviceId(): String? = setupState.deviceId

    override fun getSdkVersion(): String? = setupState.sdkVersion

    /**
     * Returns the string form that addMetadata wrote, not a Locale object.
     */
    override fun getLocale(): String? = setupState.locale

    override fun getExtensions(): Map<String, String>? = setupState.metadataExtensions

    override fun getConfigurationName(): String = setupState.configurationName
}
