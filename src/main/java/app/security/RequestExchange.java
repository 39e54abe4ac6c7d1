/*
 * Holds one auth together with its actions, callback and session context. pinEntry builds a fresh
 * AuthSessionHandler for the app's PIN listener, while answer posts the plain answer to the
 * background runner. RequestDispatcher reads context for the enrolled PIN length and decides which
 * of the two paths is taken.
 */
package app.security;

import app.callback.AuthCallback;
import app.callback.PinEntryListener;

/**
 * One auth answer on its way: the PIN entry that the app's PIN listener answers, or the answer
 * itself when the auth asks for no PIN.
 */
final class RequestExchange {
    private final Config config;
    private final Actions actions;
    private final Auth auth;
    final SessionContext context;
    private final CodeGenerator codes;
    private final AuthCallback callback;

    RequestExchange(Config config, Actions actions, Auth auth, SessionContext context, SqlDeviceStore devices,
                    CodeGenerator codes, AuthCallback callback) {
        this.config = config;
        this.actions = actions;
        this.auth = auth;
        this.context = context;
        this.codes = codes;
        this.callback = callback;
    }

    /**
     * What the app's PIN listener answers.
     */
    PinEntryListener pinEntry() {
        // A new handler on every call, carrying the runner, the transform and the context's state.
        return new AuthSessionHandler(config.runner, actions, auth, config.transform, context.state, codes, callback);
    }

    /**
     * The answer goes out as it is.
     */
    void answer() {
        // Posted rather than run at once, so the caller returns without waiting. The PinEntered
        // action carries only the auth and the callback.
        config.runner.post(new Runnable() {
            @Override
            public void run() {
                actions.dispatch(new Actions.PinEntered(auth, callback));
            }
        });
    }

    static final class Config {
        final BackgroundRunner runner;
        final StringTransform transform;

        Config(BackgroundRunner runner, StringTransform transform) {
            this.runner = runner;
            this.transform = transform;
        }
    }
}
