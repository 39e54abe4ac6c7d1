package app.sdk;

import app.callback.AuthCallback;
import app.callback.ConnectRequest;
import app.listener.AppPinListener;
import app.listener.AuthListener;
import app.listener.ConnectionListener;
import app.listener.FingerprintListener;
import app.listener.LocationPermissionListener;
import app.listener.TDataListener;
import app.request.RequestDispatcher;
import app.state.StateStore;

/**
 * Represents the container for the SDK.
 *
 */
public interface Sdk {
	
	/**
	 * Returns the Service with the given serviceId.
	 * @param serviceId The service ID.
	 * @return Service implementation.
	 */
	public Service getService(String serviceId);

	/**
	 * Adds the app PIN listener.
	 * @param appPinListener the listener to add.
	 */
	public Sdk addAppPinListener(AppPinListener appPinListener);

	/**
	 * Passes the connect request to the connection router, which handles the connection for it.
	 */
	public void registerEventListener(final ConnectRequest connectRequest);
                  
	/**
	 * Adds the listener for the receipt of TData.
	 * @param tDataListener The listener to add.
	 */
	public Sdk addTDataListener(TDataListener tDataListener);
	
	/**
	 * Adds the authentication listener.
	 * @param authListener The listener to add.
	 */
	public Sdk addAuthListener(AuthListener authListener);
	
	/**
	 * Adds the fingerprint listener.
	 * @param fingerprintListener The listener to add.
	 */
	public Sdk addFingerprintListener(FingerprintListener fingerprintListener);

	/**
	 * Get the {@link StateStore} currently in use by the SDK.
	 * @return the {@link StateStore} currently being used.
	 */
	public StateStore getStateStore();

	/**
	 * Returns the dispatcher that routes incoming requests to their handlers.
	 */
	public RequestDispatcher getRequestChain();
	
	/**
	 * Sends the answer to an Auth message.
	 * @param message The Auth message to answer.
	 * @param callback Triggered with the result of sending the answer.
	 */
	public void sendAuthAnswer(Message message, AuthCallback callback);

	/**
	 * Adds the location permission listener.
	 * @param locationPermissionListener The listener to add.
	 */
	public Sdk addLocationPermissionListener(LocationPermissionListener locationPermissionListener);
	
	/**
	 * Adds the connection listener.
	 * @param connectionListener The listener to add.
	 */
	public Sdk addConnectionListener(ConnectionListener connectionListener);
}
