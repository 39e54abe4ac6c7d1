package app.security

import app.auth.AuthListener
import app.sdk.Message
import app.sdk.Service

class AuthListenerGroup : AuthListenerGroupBase<AuthListener>(), AuthListener {
    /**
     * Delivers the message to each listener in turn; with none registered it only logs a warning.
     */
    override fun notifyAuth(service: Service, auth: Message) {
        if (listeners.isEmpty()) {
            Log2.w("AuthListener not set")
        }
        for (listener in listeners) {
            listener.notifyAuth(service, auth)
        }
    }

}
