package app.request;

import app.sdk.ErrorCode;

/**
 * Triggered with the result of dispatching a request.
 */
public interface RequestCallback {

	/**
	 * Called when the request has been handled.
	 * @param result What kind of message it was, and for which service.
	 */
	public void onSuccess(TypedResult result);

	/**
	 * Called when the request could not be handled.
	 * @param errorCode Why it failed.
	 */
	public void onError(ErrorCode errorCode);
}
