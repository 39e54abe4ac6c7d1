/*
 * Passes each open and close event to every registered ConnectionListener in items order, logging
 * a warning first when none are registered.
 */
package app.security

import android.util.Log
import app.listener.ConnectionListener
import app.sdk.Events

class ConnectionListenerGroup : ItemHolder<ConnectionListener>(), ConnectionListener {

    override fun onOpen(context: Events) {
        // An empty group only warns; the loop below then does nothing, and the call still returns
        // normally.
        if (items.isEmpty()) {
            SdkLog.log(Log.WARN, "ConnectionListener not set")
        }
        for (listener in items) {
            listener.onOpen(context)
        }
    }

    override fun onClose(context: Events) {
        if (items.isEmpty()) {
            SdkLog.log(Log.WARN, "ConnectionListener not set")
        }
        for (listener in items) {
            listener.onClose(context)
        }
    }

}
