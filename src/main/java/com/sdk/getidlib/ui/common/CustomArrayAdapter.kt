/*
 * ArrayAdapter of strings that recolours each row after the base adapter has built or reused it.
 * @JvmOverloads gives Java callers constructors without the colours.
 */
package com.sdk.getidlib.ui.common

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes

/**
 * A list of strings for a dropdown field. The row layout's root is the TextView that shows each
 * string; when colours are given, every row (and every dropdown row) takes that text and
 * background colour, so the list follows the theme.
 */
open class CustomArrayAdapter @JvmOverloads constructor(
    context: Context,
    @LayoutRes resource: Int,
    items: List<String>,
    @ColorInt private val textColor: Int? = null,
    @ColorInt private val backgroundColor: Int? = null
) : ArrayAdapter<String>(context, resource, items) {

    /**
     * super may hand back a recycled convertView, so colours are set on every bind, not only when
     * a row is created.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        applyColors(super.getView(position, convertView, parent))

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        applyColors(super.getDropDownView(position, convertView, parent))

    private fun applyColors(view: View): View {
        // Throws ClassCastException if the row layout's root is not a TextView. A null colour
        // leaves the layout's own colour.
        textColor?.let { (view as TextView).setTextColor(it) }
        backgroundColor?.let { view.setBackgroundColor(it) }
        return view
    }
}
