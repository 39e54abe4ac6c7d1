/*
 * openUri opens a redirect URI, using the given Context to start it.
 */
package app.auth

import android.content.Context

/**
 * Opens redirect URIs.
 */
interface UriHandler {
    fun openUri(uri: String, context: Context)
}
