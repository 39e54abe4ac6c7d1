package app.callback;

import app.sdk.ErrorCode;
import app.sdk.Identity;
import app.sdk.Service;

/**
 * Triggered with the result of a trust token request.
 */
public interface TrustTokenCallback {

	/**
	 * Called with the trust token.
	 * @param service The service that issued it.
	 * @param identity The trust token.
	 */
	public void onSuccess(Service service, Identity identity);

	/**
	 * Called when no trust token could be obtained.
	 * @param errorCode Why it failed.
	 */
	public void onError(Service service, ErrorCode errorCode);
}
