/*
 * Opens a URL from an intent extra in a Custom Tab, with an optional toolbar color, and closes
 * itself when the user comes back. The browserClosed flag ties the lifecycle callbacks together:
 * onCreate clears it when a URL is launched, onStop sets it once the tab covers this activity, and
 * onResume finishes the activity whenever it is set.
 */
package com.fensatia.customerauthn.sdk.internal.displayurlcontent

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import java.util.concurrent.atomic.AtomicBoolean

class ChromeCustomTabsActivity : AppCompatActivity() {
    /**
     * Starts true, so when no URL extra is given, the first onResume finishes the activity at
     * once.
     */
    private val browserClosed = AtomicBoolean(true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra("com.fensatia.customerauthn.sdk.ui.URL")
        if (url != null) {
            browserClosed.set(false)
            val parsedUrl = Uri.parse(url)
            val customTabsIntentBuilder = CustomTabsIntent.Builder()
            val colorSchemeParamsBuilder = CustomTabColorSchemeParams.Builder()
            // The extra is a color resource ID, and 0 means none was given, which keeps the
            // default toolbar color.
            val toolbarColor = intent.getIntExtra("com.fensatia.customerauthn.sdk.ui.TOOLBAR_COLOR", 0)
            if (toolbarColor != 0) {
                colorSchemeParamsBuilder.setToolbarColor(
                    ContextCompat.getColor(
                        this,
                        toolbarColor
                    )
                )
            }
            customTabsIntentBuilder.setDefaultColorSchemeParams(colorSchemeParamsBuilder.build())
            val customTabsIntent = customTabsIntentBuilder.build()
            customTabsIntent.intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
            try {
                customTabsIntent.launchUrl(this, parsedUrl)
            } catch (e: ActivityNotFoundException) {
                // ignoring
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (browserClosed.get()) finish()
    }

    override fun onStop() {
        super.onStop()
        // Set once the tab hides this activity, so the onResume that follows the user's return
        // finishes it.
        browserClosed.set(true)
    }
}
