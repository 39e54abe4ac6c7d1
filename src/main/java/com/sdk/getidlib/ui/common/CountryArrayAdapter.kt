/*
 * Country dropdown that shares CustomArrayAdapter's colouring and also turns a picked item into
 * the text shown in the EditSpinner.
 */
package com.sdk.getidlib.ui.common

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import com.reginald.editspinner.EditSpinner

/**
 * The country names of a country field, coloured like CustomArrayAdapter. It is also the field's
 * item converter: a picked country is shown in the field as its name.
 */
class CountryArrayAdapter(
    context: Context,
    @LayoutRes resource: Int,
    countries: List<String>,
    @ColorInt textColor: Int,
    @ColorInt backgroundColor: Int
) : CustomArrayAdapter(context, resource, countries, textColor, backgroundColor),
    EditSpinner.ItemConverter {

    /**
     * The items are the country strings, so a pick shows as itself, and null shows as empty.
     */
    override fun convertItemToString(selectedItem: Any?): String = selectedItem?.toString().orEmpty()
}
