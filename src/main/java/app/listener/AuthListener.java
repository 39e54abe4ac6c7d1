package app.listener;

import app.sdk.Message;
import app.sdk.Service;

/**
 * Receives the Auth messages that arrive for a service.
 */
public interface AuthListener {

	/**
	 * Called when an Auth message has been received.
	 * @param service The service the message belongs to.
	 * @param auth The received message.
	 */
	public void notifyAuth(Service service, Message auth);
}
