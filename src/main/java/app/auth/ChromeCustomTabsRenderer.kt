/*
 * Starts the SDK's custom tab activity with the URL and an optional toolbar colour as intent
 * extras.
 */
package app.auth

import android.content.Context
import android.content.Intent
import app.authn.DisplayUrlContentParams
import com.fensatia.customerauthn.sdk.internal.displayurlcontent.ChromeCustomTabsActivity

/**
 * Shows URL content in a Chrome custom tab, coloured by the UI params of the request.
 */
class ChromeCustomTabsRenderer(private val context: Context) : UrlContentRenderer {
    override fun launch(uri: String, params: DisplayUrlContentParams) {
        val intent = Intent(context, ChromeCustomTabsActivity::class.java).apply {
            // The context may be the application, which can start an activity only as a new task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("com.fensatia.customerauthn.sdk.ui.URL", uri)
            // The colour extra is added only when uiParams is present; otherwise the activity
            // receives no colour extra at all.
            params.uiParams?.let { putExtra("com.fensatia.customerauthn.sdk.ui.TOOLBAR_COLOR", it.toolbarColor) }
        }
        // Returns once the start is requested; the tab itself opens asynchronously.
        context.startActivity(intent)
    }
}
