/*
 * View helpers for colour tinting, dp-to-pixel conversion, visibility toggles and text colour from
 * hex strings. The visibility setters only write when the value would change.
 */
package com.sdk.getidlib.app.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import com.sdk.getidlib.utils.ColorUtils
import kotlin.math.round

fun Drawable?.addTint(colorHex: String?, selected: Boolean) {
    if (this == null || colorHex == null) return
    // When selected the tint is fully opaque (alpha ff), otherwise half opaque (alpha 80), through
    // convertIntoColor.
    val transCode = if (selected) 100 else 50
    this.setTint(ColorTransparentUtils.convertIntoColor(colorHex, transCode))
}

fun convertDpToPixel(dp: Float): Float {
    val metrics: DisplayMetrics = Resources.getSystem().displayMetrics
    // Uses the system display, not a context, and scales by densityDpi/160, then rounds: 10 dp at
    // 480 dpi gives 30 px.
    return round(dp * (metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat()))
}

/**
 * Unlike convertDpToPixel, this uses the context's metrics and returns the value unrounded.
 */
fun Context.dpSize(size: Float) = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    size,
    this.resources.displayMetrics
)

fun View.gone() {
    if (this.visibility != View.GONE) this.visibility = View.GONE
}

fun MenuItem.hide() {
    this.isVisible = false
}

fun View.hide() {
    if (this.visibility != View.INVISIBLE) this.visibility = View.INVISIBLE
}

fun View.isVisible(): Boolean {
    return this.visibility == View.VISIBLE
}

fun TextView.setTextColor(colorCode: String?) {
    if (colorCode == null || colorCode.isBlank()) return
    val color = ColorUtils.parse(colorCode)
    setTextColor(color)
}

/**
 * When not visible, the view becomes GONE if goneState is set and INVISIBLE otherwise.
 */
fun View.setVisibility(visible: Boolean, goneState: Boolean = false) {
    if (visible) show()
    else if (goneState) gone()
    else hide()
}

fun MenuItem.show() {
    this.isVisible = true
}

fun View.show() {
    if (this.visibility != View.VISIBLE) this.visibility = View.VISIBLE
}

/** Call forms of the extensions above, as the activity and the library screen use them. */
@JvmName("showView") fun show(view: View) = view.show()
/**
 * Each of these needs its own JvmName, because a top-level show(View) and the extension
 * View.show() would otherwise compile to the same static method signature.
 */
@JvmName("hideView") fun hide(view: View) = view.hide()
@JvmName("goneView") fun gone(view: View) = view.gone()
@JvmName("showItem") fun show(item: MenuItem) = item.show()
@JvmName("hideItem") fun hide(item: MenuItem) = item.hide()
@JvmName("addTintTo") fun addTint(drawable: Drawable?, colorHex: String?, selected: Boolean) = drawable.addTint(colorHex, selected)
