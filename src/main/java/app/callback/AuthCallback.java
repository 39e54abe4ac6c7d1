package app.callback;

import app.sdk.ErrorCode;
import app.sdk.Message;
import app.sdk.Service;

/**
 * Triggered with the result of sending the answer to an Auth message.
 */
public interface AuthCallback {

	/**
	 * Called when the answer has been sent.
	 * @param service The service the Auth belongs to.
	 * @param auth The answered Auth.
	 */
	public void onSuccess(Service service, Message auth);

	/**
	 * Called when the answer could not be sent.
	 * @param service The service the Auth belongs to.
	 * @param errorCode Why it failed.
	 * @param auth The Auth that was to be answered.
	 */
	public void onError(Service service, ErrorCode errorCode, Message auth);
}
