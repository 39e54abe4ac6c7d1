/*
 * Starts an authentication session. start builds a code generator backed by CryptoUtil's secure
 * random and a SessionContext over the provider's PinConfigStore. It then builds a RequestExchange
 * that joins the config, executor, store and callback, and hands it to a new RequestDispatcher,
 * which dispatches the Auth.
 */
package app.security;

public final class SessionStarter {
    private static int sessionCounter;
    private static int sessionStep = 1;
    private final SessionConfig config;
    private final SessionProvider provider;
    private final Actions executor;
    private final app.listener.AppPinListener handler;

    public SessionStarter(SessionConfig sessionConfig, SessionProvider sessionProvider, Actions actions, app.listener.AppPinListener sessionHandler) {
        this.config = sessionConfig;
        this.provider = sessionProvider;
        this.executor = actions;
        this.handler = sessionHandler;
    }

    public final void start(Auth auth, app.callback.AuthCallback sessionCallback) {
        // The same SqlDeviceStore instance is shared by the exchange and the dispatcher.
        SqlDeviceStore eventBus = this.provider.getPolicy();
        RandomCodeGenerator codeGenerator = new RandomCodeGenerator(CryptoUtil.getSecureRandom());
        SessionContext sessionContext = new SessionContext(this.provider.getState(), auth);
        RequestExchange exchange = new RequestExchange(this.config.exchangeConfig, this.executor, auth, sessionContext, eventBus, codeGenerator, sessionCallback);
        new RequestDispatcher(this.config.dispatcherConfig, this.handler, eventBus, exchange).dispatch(auth);
        int step = sessionStep + 63;
        sessionCounter = step % 128;
    }
}
