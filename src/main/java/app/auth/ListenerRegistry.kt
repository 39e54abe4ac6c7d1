/*
 * Turns each location permission request into one Action and passes that same Action to every
 * started ActionHandler.
 */
package app.auth

import app.authn.Action
import app.authn.ActionHandler
import app.callback.LocationPermissionCallback
import app.listener.LocationPermissionListener

/**
 * Passes the SDK's location permission requests to the started action handlers; executing the
 * action answers the request.
 */
internal class ListenerRegistry : LifecycleAwareRegistry<ActionHandler>(), LocationPermissionListener {
    override fun notifyLocationPermission(callback: LocationPermissionCallback) {
        val action = object : Action {
            override fun execute() {
                // Executing the action answers with onUnavailable; with no started handler, the
                // request is never answered.
                callback.onUnavailable()
            }
        }
        startedItems.forEach { it.handle(action) }
    }
}
