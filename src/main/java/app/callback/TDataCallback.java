package app.callback;

import app.sdk.ErrorCode;
import app.sdk.Service;

/**
 * Triggered with the result of a TData request.
 */
public interface TDataCallback {

	/**
	 * Called when the TData request succeeded.
	 */
	public void onSuccess(Service service);

	/**
	 * Called when the TData request failed.
	 * @param errorCode Why it failed.
	 */
	public void onError(Service service, ErrorCode errorCode);
}
