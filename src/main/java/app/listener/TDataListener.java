package app.listener;

import app.sdk.Service;
import app.sdk.TData;

/**
 * Receives the TData that a service sends.
 */
public interface TDataListener {

	/**
	 * Called when TData has been received.
	 * @param service The service that sent it.
	 * @param tData The received TData.
	 */
	public void notifyTData(Service service, TData tData);
}
