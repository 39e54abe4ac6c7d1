package app.listener;

import app.sdk.OtpResult;
import app.sdk.Service;

/**
 * Receives the OTP results of a service.
 */
public interface OtpListener {

	/**
	 * Called with an OTP result.
	 * @param service The service the OTP is for.
	 * @param result The result.
	 */
	public void onOtp(Service service, OtpResult result);
}
