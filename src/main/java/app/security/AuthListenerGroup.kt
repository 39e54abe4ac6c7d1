/*
 * Forwards each auth notification to every AuthListener held in items, and first logs a warning
 * when none are registered.
 */
package app.security

import app.listener.AuthListener
import app.sdk.Message
import app.sdk.Service

class AuthListenerGroup : ItemHolder<AuthListener>(), AuthListener {
    override fun notifyAuth(service: Service, auth: Message) {
        if (items.isEmpty()) {
            SdkLog.w("AuthListener not set")
        }
        for (listener in items) {
            listener.notifyAuth(service, auth)
        }
    }

}
