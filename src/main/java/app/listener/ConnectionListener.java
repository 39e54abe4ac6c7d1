package app.listener;

import app.sdk.Events;

/**
 * Told when the SDK connection opens and closes.
 */
public interface ConnectionListener {

	/**
	 * Called when the connection has been opened.
	 */
	public void onOpen(Events context);

	/**
	 * Called when the connection has been closed.
	 */
	public void onClose(Events context);
}
