package app.sdk;

import app.callback.SignupCallback;
import app.callback.TDataCallback;
import app.callback.TrustTokenCallback;

/**
 * Defines a service that can be used by the client.
 */
public interface Service {
	
	/**
	 * Returns the identifier of this service.
	 */
	public String getId();
	
	/**
	 * Requests a trust token.
	 * @param serviceId The identifier passed with the request.
	 * @param callback Triggered with the result of the request.
	 */
	public void requestToken(String serviceId, TrustTokenCallback callback);
	
	/**
	 * Reports whether this service can currently be used.
	 */
	public boolean isAvailable();
	
	/**
	 * Returns the certificate result held for this service.
	 */
	EmCertResult getCertResult();
	
	/**
	 * Fetches TData for this service.
	 * @param arraylistTData The TData request.
	 * @param tdataCallback Triggered once the TData has been received.
	 */
	public void fetchTData(TData arraylistTData, final TDataCallback tdataCallback);
	
	/**
	 * Performs a signup for this service.
	 * @param signup The signup data.
	 * @param callback Triggered with the result of the signup.
	 */
	public void signup(Signup signup, SignupCallback callback);
}
