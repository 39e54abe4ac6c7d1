/*
 * A UrlChallenge whose cancel dismisses before opening; with no SDK screen open, it only opens the
 * URI, using the application as the context.
 */
package app.auth

import app.authn.UrlChallenge

/**
 * A redirect sent by the server: the SDK screen currently shown is dismissed and the URI is
 * opened.
 */
internal class RedirectChallenge(
    override val uri: String,
    private val handler: RedirectMessageHandler,
) : UrlChallenge {
    override fun cancel() {
        handler.uiComponentManager.activeComponent?.dismiss()
        handler.uriHandler.openUri(uri, handler.uiComponentManager.application)
    }
}
