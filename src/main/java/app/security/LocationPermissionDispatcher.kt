/*
 * Passes a location-permission request to every listener registered in ItemHolder. When no
 * listener is registered, it answers the callback itself as unavailable.
 */
package app.security

import android.util.Log
import app.callback.LocationPermissionCallback
import app.listener.LocationPermissionListener

class LocationPermissionDispatcher : ItemHolder<LocationPermissionListener>(), LocationPermissionListener {
    override fun notifyLocationPermission(callback: LocationPermissionCallback) {
        if (items.isEmpty()) {
            SdkLog.log(Log.WARN, "LocationPermissionListener not set")
            // Without this branch the callback would get no reply when the list is empty.
            callback.onUnavailable()
        } else {
            for (listener in items) {
                listener.notifyLocationPermission(callback)
            }
        }
    }
}
