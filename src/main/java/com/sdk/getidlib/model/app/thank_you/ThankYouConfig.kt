/*
 * Holds the thank-you screen's title, details text and button label with English defaults, as a
 * Parcelable value.
 */
package com.sdk.getidlib.model.app.thank_you

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ThankYouConfig(
    var title: String = "Thank you",

    var detailsText: String = "The identification process is complete. Results are delivered to a service provider.",

    var buttonTitle: String = "Done"
) : Parcelable
