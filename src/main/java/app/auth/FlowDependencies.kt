package app.auth

import app.authn.IdentifyCustomerListener
import app.authn.UrlChallengeHandler
import app.authn.UrlContentHandler

internal class FlowDependencies(
    val redirectListener: UrlChallengeHandler,
    val displayUrlContentListener: UrlContentHandler,
    val identifyCustomerListener: IdentifyCustomerListener,
    val uiComponentManager: UiComponentManager,
    val endpointEngagedSender: EndpointEngagedSender,
    val channelId: String
) {

    /**
     * Volatile so a router written on one thread is visible to readers on other threads.
     */
    @Volatile
    internal var cachedRouter: MessageHandler? = null
}
