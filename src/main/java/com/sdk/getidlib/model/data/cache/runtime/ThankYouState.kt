/*
 * Keeps the thank-you screen configuration, which starts as a default ThankYouConfig; clean
 * replaces it with a fresh default instance.
 */
package com.sdk.getidlib.model.data.cache.runtime

import com.sdk.getidlib.model.app.thank_you.ThankYouConfig

internal class ThankYouState {
    var thankYouConfig: ThankYouConfig = defaultThankYouConfig()

    fun clean() {
        thankYouConfig = defaultThankYouConfig()
    }

    private fun defaultThankYouConfig() = ThankYouConfig()
}
