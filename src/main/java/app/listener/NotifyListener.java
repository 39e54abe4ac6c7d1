package app.listener;

import app.sdk.Notification;
import app.sdk.Service;

/**
 * Receives the notifications that a service sends.
 */
public interface NotifyListener {

	/**
	 * Called when a notification has been received.
	 * @param service The service that sent it.
	 * @param notification The notification.
	 */
	public void onNotify(Service service, Notification notification);
}
