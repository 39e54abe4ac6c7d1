package app.callback;

/**
 * Answers a request for the location permission.
 */
public interface LocationPermissionCallback {

	/**
	 * Called when the permission cannot be obtained.
	 */
	public void onUnavailable();
}
