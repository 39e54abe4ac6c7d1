package app.callback;

import app.sdk.Callback;
import app.sdk.ErrorCode;
import app.sdk.Service;

/**
 * Triggered with the result of a status query on a service.
 */
public interface StatusCallback {

	/**
	 * Called when the service is registered.
	 * @param callback The client callback of the service.
	 */
	public void onSuccess(Service service, Callback callback);

	/**
	 * Called when the query failed.
	 * @param errorCode Why it failed.
	 */
	public void onError(Service service, ErrorCode errorCode);
}
