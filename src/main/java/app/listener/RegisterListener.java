package app.listener;

import app.sdk.Service;

/**
 * Told whether the registration of a service succeeded.
 */
public interface RegisterListener {

	/**
	 * Called when the service has been registered.
	 */
	public void onRegisterSuccess(Service service);

	/**
	 * Called when the registration of the service failed.
	 */
	public void onRegisterFailure(Service service);
}
