package app.callback;

import app.sdk.ErrorCode;
import app.sdk.Service;

/**
 * Triggered with the result of a signup.
 */
public interface SignupCallback {

	/**
	 * Called when the signup succeeded.
	 */
	public void onSuccess(Service service);

	/**
	 * Called when the signup failed.
	 * @param errorCode Why it failed.
	 */
	public void onError(Service service, ErrorCode errorCode);
}
