/*
 * launch shows a URI with the request's DisplayUrlContentParams.
 */
package app.auth

import app.authn.DisplayUrlContentParams

/**
 * Shows URL content to the user.
 */
interface UrlContentRenderer {
    fun launch(uri: String, params: DisplayUrlContentParams)
}
