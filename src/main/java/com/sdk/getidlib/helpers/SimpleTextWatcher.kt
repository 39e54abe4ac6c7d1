/*
 * Adapts TextWatcher to optional lambdas, so callers supply only the callbacks they need; any
 * callback left null does nothing.
 */
package com.sdk.getidlib.helpers

import android.text.Editable
import android.text.TextWatcher

class SimpleTextWatcher(
    private val beforeTextChanged: ((CharSequence, Int, Int, Int) -> Unit)? = null,
    private val onTextChanged: ((CharSequence, Int, Int, Int) -> Unit)? = null,
    private val afterChanged: ((Editable) -> Unit)? = null
) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        beforeTextChanged?.invoke(charSequence, start, count, after)
    }

    /**
     * The middle arguments come in TextWatcher's own order for each method: start, count, after
     * here versus start, before, count in onTextChanged.
     */
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        onTextChanged?.invoke(charSequence, start, before, count)
    }

    override fun afterTextChanged(editable: Editable) {
        afterChanged?.invoke(editable)
    }
}
