/*
 * Holds resource ids for an optional icon, a title and a description, plus one required
 * ButtonErrorModel and two optional ones that default to null.
 */
package com.sdk.getidlib.presentation.global

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

internal data class ViewErrorModel(
    @DrawableRes val iconIdRes: Int? = null,
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int,
    val firstButton: ButtonErrorModel,
    val secondButton: ButtonErrorModel? = null,
    val thirdButton: ButtonErrorModel? = null
)
