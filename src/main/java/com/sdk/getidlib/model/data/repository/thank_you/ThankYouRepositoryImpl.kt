/*
 * Holds the thank-you screen configuration in a shared ThankYouState: configThankYouState replaces
 * the stored ThankYouConfig, and getConfigThankYouState returns whatever was stored there last.
 */
package com.sdk.getidlib.model.data.repository.thank_you

import com.sdk.getidlib.model.app.thank_you.ThankYouConfig
import com.sdk.getidlib.model.data.cache.runtime.ThankYouState

internal class ThankYouRepositoryImpl(
    private val thankYouState: ThankYouState,
) : ThankYouRepository {

    override fun configThankYouState(thankYouConfig: ThankYouConfig) {
        thankYouState.thankYouConfig = thankYouConfig
    }

    override fun getConfigThankYouState(): ThankYouConfig = thankYouState.thankYouConfig
}
