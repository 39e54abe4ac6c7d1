package app.listener;

import app.callback.LocationPermissionCallback;

/**
 * Asked by the SDK for the location permission, which it needs to report the device location.
 */
public interface LocationPermissionListener {

	/**
	 * Called when the SDK needs the location permission.
	 * @param callback Answers the request.
	 */
	public void notifyLocationPermission(LocationPermissionCallback callback);
}
