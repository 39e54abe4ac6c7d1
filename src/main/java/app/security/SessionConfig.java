/*
 * Pairs the exchange and dispatcher configurations so the auth answer code receives both in one
 * object; it only holds them, set once in the constructor.
 */
package app.security;

/**
 * What auth answers are started with: where the entered PIN is handled (the SDK's background
 * thread) and how it is sealed, and where and by whom the app's factors are verified.
 */
final class SessionConfig {
    final RequestExchange.Config exchangeConfig;
    final RequestDispatcher.Config dispatcherConfig;

    SessionConfig(RequestExchange.Config exchangeConfig, RequestDispatcher.Config dispatcherConfig) {
        this.exchangeConfig = exchangeConfig;
        this.dispatcherConfig = dispatcherConfig;
    }
}
