/*
 * Declares how the thank-you screen configuration is stored and read back later.
 */
package com.sdk.getidlib.model.data.repository.thank_you

import com.sdk.getidlib.model.app.thank_you.ThankYouConfig

interface ThankYouRepository {

    fun configThankYouState(config: ThankYouConfig)

    fun getConfigThankYouState(): ThankYouConfig
}
