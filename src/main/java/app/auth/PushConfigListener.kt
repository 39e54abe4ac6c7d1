/*
 * handlePushConfig takes the app's PushConfig and applies it.
 */
package app.auth

import app.authn.PushConfig

/**
 * Applies the app's push configuration.
 */
interface PushConfigListener {
    fun handlePushConfig(pushConfig: PushConfig)
}
