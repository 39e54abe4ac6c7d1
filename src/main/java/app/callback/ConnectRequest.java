package app.callback;

import app.sdk.ErrorCode;

/**
 * Triggered with the result of a connect.
 */
public interface ConnectRequest {

	/**
	 * Called when the connection has been made.
	 */
	public void onSuccess();

	/**
	 * Called when the connection could not be made.
	 * @param errorCode Why it failed.
	 */
	public void onError(ErrorCode errorCode);
}
