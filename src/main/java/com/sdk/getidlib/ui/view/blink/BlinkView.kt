package com.sdk.getidlib.ui.view.blink

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

/**
 * A white cover over the camera preview, invisible until blink() flashes it once, as the shutter
 * feedback when a picture is taken. It takes no touches, so the controls under it keep working.
 */
class BlinkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    init {
        setBackgroundColor(Color.WHITE)
        alpha = 0f
    }

    /**
     * Shows the cover at once and fades it out; a blink during another restarts the flash.
     */
    fun blink() {
        animate().cancel()
        alpha = 1f
        animate().alpha(0f).setDuration(BLINK_DURATION_MS).start()
    }

    private companion object {
        const val BLINK_DURATION_MS = 300L
    }
}
