/*
 * Parcelable item made of title, description and svg strings, none of which has a default.
 */
package com.sdk.getidlib.model.app.welcome

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WelcomeItem(
    var title: String,
    var description: String,
    var svg: String
) : Parcelable
