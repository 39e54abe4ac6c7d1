/*
 * Shows URL content for its fixed URI by dismissing any active UI component and then launching the
 * session's URL content display with the given params.
 */
package app.auth

import app.authn.DisplayUrlContentParams
import app.authn.UrlContentDisplay

internal class UriParamsHandler(
    override val uri: String,
    private val sessionHolder: UrlContentMessageHandler,
) : UrlContentDisplay {

    override fun display(params: DisplayUrlContentParams) {
        val activeComponent = sessionHolder.uiComponentManager.activeComponent
        activeComponent?.dismiss()
        sessionHolder.urlContentDisplay.launch(uri = uri, params = params)
    }
}
