package app.security;

/**
 * Reconnects through a session only when a manager exists and asks for it.
 */
public final class PendingDispatcher implements DispatchTask {
	@Override
	public final void dispatch() {
		ConnectionManager conSvc = ConnectionManager.getInstance();
		if (conSvc != null && conSvc.shouldReconnect()) {
			new SessionHolder(conSvc).run();
		}
	}
}
