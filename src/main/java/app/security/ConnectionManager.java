package app.security;

/**
 * The SDK's connection to the server. The configuration is shared and exists before any manager,
 * so the app can set it up before the SDK is started; the manager that exists once the SDK has
 * started is the one getInstance returns.
 */
public final class ConnectionManager {
    private static final AccessSettings sharedConfig = new AccessSettings();
    private static volatile ConnectionManager instance;
    /**
     * The manager's own connection, which the services' channels are tunnelled through and the
     * manager's requests go out on.
     */
    OperationQueue server;

    /**
     * The manager of the started SDK, or null before the SDK is started.
     */
    public static ConnectionManager getInstance() {
        return instance;
    }

    /**
     * The configuration every manager is created with.
     */
    public static AccessSettings getSharedConfig() {
        return sharedConfig;
    }
}
