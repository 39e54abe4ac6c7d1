/*
 * Supplies push credentials from legacy providers. The sender id and config type are read once at
 * construction, while the token is fetched again on each hasToken call.
 */
package app.security

import app.pushconfig.PushProvider

internal class LegacyPushCredentials(
    legacySenderIdProvider: NameProvider,
    private val legacyTokenProvider: LegacyTokenProvider,
    legacyPushConfigTypeProvider: ProviderSource,
) : PushCredentials {

    override var token: String = legacyTokenProvider.token
        private set

    override val senderId: String = legacySenderIdProvider.name

    override val pushConfigType: PushProvider = legacyPushConfigTypeProvider.provider

    override fun hasToken(): Boolean {
        // Refresh the cached token before checking it
        token = legacyTokenProvider.fetchToken()
        // An empty fetched token reads as no token.
        return token.isNotEmpty()
    }
}
