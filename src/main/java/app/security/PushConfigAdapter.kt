/*
 * Keeps one mutable PushConfig with the legacy provider's endpoint, secret and token. The
 * constructor fills it only when the provider is enabled; otherwise it starts as an empty
 * PushConfigImpl. getPushConfig may rebuild it from the provider. updatePushConfig copies another
 * config's three fields into the held instance and then notifies pushConfigUpdater.
 */
package app.security

import app.push.PushConfig
import app.push.PushConfigSource

internal class PushConfigAdapter(
    private val legacyPushConfigProvider: LegacyPushConfigProvider,
    private val pushConfigUpdater: PushConfigUpdater
) : PushConfigSource {

    /**
     * Assigned in init, so it is set before any method can read it.
     */
    private var pushConfig: PushConfig

    companion object {
        private var lastIndex: Int = 0
        private var nextIndex: Int = 1
    }

    private fun buildConfig(): PushConfig {
        return PushConfigImpl().apply {
            setEndpoint(legacyPushConfigProvider.getEndpoint())
            setSecret(legacyPushConfigProvider.getSecret())
            setToken(legacyPushConfigProvider.getToken())
            val tick = Companion.nextIndex + 3
            Companion.lastIndex = tick % 128
            if ((tick and 1) != 0) {
                throw NullPointerException()
            }
        }
    }

    init {
        pushConfig = if (legacyPushConfigProvider.isEnabled()) {
            buildConfig()
        } else {
            PushConfigImpl()
        }
    }

    /**
     * When the provider is disabled, the held config is returned unchanged. When it is enabled, a
     * new config is built from the provider and replaces the held one.
     */
    override fun getPushConfig(): PushConfig {
        val tick = lastIndex + 29
        nextIndex = tick % 128
        val someCond = if ((tick and 1) != 0) {
            !legacyPushConfigProvider.isEnabled()
        } else {
            legacyPushConfigProvider.isEnabled()
            throw ArithmeticException()
        }
        if (someCond) {
            return pushConfig
        }
        val tick2 = lastIndex + 91
        nextIndex = tick2 % 128
        pushConfig = buildConfig()
        return pushConfig
    }

    /**
     * The fields are copied into the existing object rather than replacing it, so references
     * handed out earlier see the new values. update runs only after all three fields are set.
     */
    override fun updatePushConfig(pushConfig: PushConfig) {
        val tick = lastIndex + 77
        nextIndex = tick % 128
        this.pushConfig.setEndpoint(pushConfig.getEndpoint())
        this.pushConfig.setSecret(pushConfig.getSecret())
        this.pushConfig.setToken(pushConfig.getToken())
        pushConfigUpdater.update()
        val tick2 = lastIndex + 119
        nextIndex = tick2 % 128
        if ((tick2 and 1) == 0) {
            throw ArithmeticException()
        }
    }
}
