/*
 * Relays each URL challenge to every handler the registry lists in startedItems, in iteration
 * order.
 */
package app.auth

import app.authn.UrlChallenge
import app.authn.UrlChallengeHandler

internal class CompositeRequestListener : LifecycleAwareRegistry<UrlChallengeHandler>(), UrlChallengeHandler {
    override fun handle(request: UrlChallenge) {
        startedItems.forEach { it.handle(request) }
    }
}
