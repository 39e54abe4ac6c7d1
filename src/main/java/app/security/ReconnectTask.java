/*
 * When run, wraps the event's authId in a new Source and hands it to the manager's auth client
 * under the event's service id. Exceptions are not caught here and reach whatever runs the task.
 */
package app.security;

/**
 * Replays an auth event on a connected SDK: the auth it names is fetched from its service.
 */
final class ReconnectTask implements Runnable {
    private final ConnectionManager manager;
    private final AuthEvent event;

    ReconnectTask(ConnectionManager manager, AuthEvent event) {
        this.manager = manager;
        this.event = event;
    }

    @Override
    public void run() {
        manager.authClient.onSourceResult(event.serviceId, new Source(event.authId));
    }
}
