/*
 * Merges a push configuration into the stored device configuration. A null or empty token or
 * sender id keeps the stored value. The provider is always set to FIREBASE_CLOUD_MESSAGING before
 * the configuration is written back.
 */
package app.auth

import app.authn.PushConfig
import app.state.StateStore
import app.pushconfig.PushProvider

/**
 * Applies push configuration updates to the stored configuration.
 */
class PushConfigHandler(
    private val service: StateStore
) : PushConfigListener {

    override fun handlePushConfig(pushConfig: PushConfig) {
        val deviceConfig = service.getCurrentConfig()
        pushConfig.token.takeIf { it.isNonEmpty() }?.let(deviceConfig::setToken)
        pushConfig.senderId.takeIf { it.isNonEmpty() }?.let(deviceConfig::setSenderId)
        deviceConfig.setPushProvider(PushProvider.FIREBASE_CLOUD_MESSAGING)
        service.updateConfig(deviceConfig)
    }

    fun String?.isNonEmpty(): Boolean = !this.isNullOrEmpty()
}
