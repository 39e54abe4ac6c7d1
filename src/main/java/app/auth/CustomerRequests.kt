/*
 * Implements SyncStep by handing each registration to its own registry: one for redirect handlers,
 * one for display-URL-content handlers.
 */
package app.auth

import androidx.lifecycle.LifecycleOwner
import app.authn.SyncStep
import app.authn.UrlChallengeHandler
import app.authn.UrlContentHandler

/**
 * Registers the app's handlers for the web instructions of the server.
 */
internal class CustomerRequests(
    private val redirectListeners: CompositeRequestListener,
    private val displayUrlContentListeners: DisplayUrlDispatcher,
) : SyncStep {
    /**
     * The owner is passed through as given, so a null owner leaves the handler with no lifecycle
     * to end it.
     */
    override fun addRedirectListener(lifecycleOwner: LifecycleOwner?, listener: UrlChallengeHandler) =
        redirectListeners.add(lifecycleOwner, listener)

    override fun addDisplayUrlContentListener(lifecycleOwner: LifecycleOwner?, listener: UrlContentHandler) =
        displayUrlContentListeners.add(lifecycleOwner, listener)
}
