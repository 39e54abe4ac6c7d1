/*
 * Forwards each URL-content display request to every item the registry lists in startedItems, in
 * iteration order.
 */
package app.auth

import app.authn.UrlContentDisplay
import app.authn.UrlContentHandler

internal class DisplayUrlDispatcher : LifecycleAwareRegistry<UrlContentHandler>(), UrlContentHandler {

    override fun displayUrlContent(request: UrlContentDisplay) {
        for (i in startedItems) {
            i.displayUrlContent(request)
        }
    }
}
