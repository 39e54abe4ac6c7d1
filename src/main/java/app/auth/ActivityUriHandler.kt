package app.auth

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Default implementation that opens redirect URIs using Android intents.
 */
class ActivityUriHandler : UriHandler {
    override fun openUri(uri: String, context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).apply {
            // NEW_TASK is required to start an activity from a context that may not be an
            // activity.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // If no installed app can open the URI, the request is dropped without error.
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No activity can handle the URI; ignore.
        }
    }
}
