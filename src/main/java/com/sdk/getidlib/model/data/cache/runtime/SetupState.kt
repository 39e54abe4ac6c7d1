/*
 * Holds mutable setup values for a session, such as locale, logo, SDK and device identifiers,
 * application and configuration names, external id and metadata extensions.
 */
package com.sdk.getidlib.model.data.cache.runtime

import com.sdk.getidlib.helpers.empty
import com.sdk.getidlib.model.entity.configuration.Logo

internal class SetupState {
    var selectedLocale: String? = null
    var isThankYouScreen: Boolean = false

    var logo: Logo? = null
    var sdkVersion: String? = null
    /**
     * apiKey and apiUrl start from the private defaults below, and RetrofitFactory reads both
     * through storage.setupState.
     */
    var apiKey: String = setupDefaultApiKey()
    var apiUrl: String = setDefaultDomain()
    var locale: String? = null
    var deviceId: String? = null
    var applicationId: String = String.empty
    var configurationName: String = String.empty
    var externalId: String? = null
    var metadataExtensions: Map<String, String>? = null

    private fun setDefaultDomain(): String = "..."

    private fun setupDefaultApiKey(): String = "..."
}
