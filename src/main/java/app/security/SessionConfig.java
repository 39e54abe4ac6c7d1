package app.security;

/**
 * What auth answers are started with: where the entered PIN is handled (the SDK's background
 * thread) and how it is sealed, and where the app is asked for it (the main thread).
 */
final class SessionConfig {
    final RequestExchange.Config exchangeConfig;
    final TaskRunner dispatcherConfig;

    SessionConfig(RequestExchange.Config exchangeConfig, TaskRunner dispatcherConfig) {
        this.exchangeConfig = exchangeConfig;
        this.dispatcherConfig = dispatcherConfig;
    }
}
