/*
 * Declares the setup contract for an SDK session. It records session metadata, extensions and the
 * configuration name, and exposes connection and display settings as mutable properties. It also
 * declares the suspend network calls that fetch a JWT, the locale list, translations and a flow
 * configuration.
 */
package com.sdk.getidlib.model.data.repository.setup

import com.sdk.getidlib.model.entity.configuration.ConfigurationResponse
import com.sdk.getidlib.model.entity.configuration.Logo
import com.sdk.getidlib.model.entity.jwt.JwtResponse
import com.sdk.getidlib.model.entity.localization.LocalesResponse
import com.sdk.getidlib.model.entity.localization.LocalizationResponse
import retrofit2.Response
import java.util.Locale

internal interface SetupRepository {

    fun addMetadata(sdkVersion: String?, locale: Locale?, deviceId: String?)

    fun addExtensions(extensions: Map<String, String>)

    fun addConfigurationName(name: String)

    suspend fun getJwt(customerId: String): Response<JwtResponse>

    suspend fun getLocales(): Response<LocalesResponse>

    /**
     * dictionary defaults to null, so callers can ask for translations by locale alone.
     */
    suspend fun getTranslations(
        locale: String,
        dictionary: String? = null,
    ): Response<LocalizationResponse>

    suspend fun getConfiguration(flowName: String): Response<ConfigurationResponse>

    var apiKey: String

    var baseUrl: String

    var externalId: String?

    var applicationId: String

    var selectedLocale: String?

    var isThankYouScreen: Boolean

    var customLogo: Logo?

    fun getDeviceId(): String?

    fun getSdkVersion(): String?

    fun getLocale(): String?

    fun getExtensions(): Map<String, String>?

    fun getConfigurationName(): String
}
