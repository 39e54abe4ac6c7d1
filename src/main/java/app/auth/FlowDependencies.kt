/*
 * Bundles the listeners and collaborators one flow needs. It builds, once, the registry that
 * routes REDIRECT, DISPLAY_URL_CONTENT and IDENTIFY_CUSTOMER messages to handlers wrapping those
 * listeners.
 */
package app.auth

import app.authn.IdentifyCustomerListener
import app.authn.UrlChallengeHandler
import app.authn.UrlContentHandler
import com.fensatia.customerauthn.sdk.internal.tdata.MessageType

internal class FlowDependencies(
    val redirectListener: UrlChallengeHandler,
    val displayUrlContentListener: UrlContentHandler,
    val identifyCustomerListener: IdentifyCustomerListener,
    val uiComponentManager: UiComponentManager,
    val endpointEngagedSender: EndpointEngagedSender,
    val channelId: String
) {

    /**
     * Volatile so a thread reading the registry outside the lock sees it only after it has been
     * fully built and assigned.
     */
    @Volatile
    internal var cachedRouter: MessageHandler? = null

    /**
     * The registry of engageEndpoint messages, created on first use: each instruction type goes
     * to the handler of its listener.
     */
    val messageHandler: MessageHandler
        get() = cachedRouter ?: synchronized(this) {
            // Checked again under the lock so threads racing on first use build just one registry.
            cachedRouter ?: PayloadHandlerRegistry().also {
                it.register(
                    MessageType.REDIRECT,
                    RedirectMessageHandler(redirectListener, ActivityUriHandler(), uiComponentManager)
                )
                it.register(
                    MessageType.DISPLAY_URL_CONTENT,
                    UrlContentMessageHandler(
                        displayUrlContentListener,
                        ChromeCustomTabsRenderer(uiComponentManager.application),
                        uiComponentManager
                    )
                )
                it.register(
                    MessageType.IDENTIFY_CUSTOMER,
                    IdentifyCustomerMessageHandler(identifyCustomerListener, endpointEngagedSender, channelId)
                )
                // Assigned only after all three registrations, so no caller can obtain a partly
                // filled registry.
                cachedRouter = it
            }
        }
}
