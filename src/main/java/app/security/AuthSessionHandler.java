/*
 * Receives the outcome of a PIN prompt, records it as an AuthRecord on the shared Auth object, and
 * posts a DispatchTask to the background runner. That task passes the same Auth and the callback
 * to the actions as a PinEntered event. A cancel records a null value with the cancelled flag set.
 * An entered PIN is length-checked, encoded with a ManagedConfig value kept per Auth tag in the
 * PinConfigStore, then passed through the string transform. When the Auth's extra action is
 * configured, a fresh config is generated and stored; otherwise the one already stored for the tag
 * is reused.
 */
package app.security;

import app.callback.AuthCallback;
import app.callback.PinEntryListener;

final class AuthSessionHandler
implements PinEntryListener {
    static int seedA;
    static int seedB = 1;
    private final BackgroundRunner runner;
    final Actions actions;
    final Auth auth;
    private final StringTransform transform;
    private final PinConfigStore sessionState;
    private final CodeGenerator configFactory;
    final AuthCallback callback;

    AuthSessionHandler(BackgroundRunner threadSafeRunner, Actions actions, Auth auth, StringTransform stringTransform, PinConfigStore sessionState, CodeGenerator codeGenerator, AuthCallback sessionCallback) {
        this.runner = threadSafeRunner;
        this.actions = actions;
        this.auth = auth;
        this.transform = stringTransform;
        this.sessionState = sessionState;
        this.configFactory = codeGenerator;
        this.callback = sessionCallback;
    }

    static Auth authOf(AuthSessionHandler handler) {
        int n = seedB + 121;
        seedA = n % 128;
        Auth auth = handler.auth;
        if (n % 2 == 0) {
            return auth;
        }
        throw null;
    }

    static AuthCallback callbackOf(AuthSessionHandler handler) {
        int previous = seedB;
        int n = previous + 113;
        seedA = n % 128;
        int parity = n % 2;
        AuthCallback callback = handler.callback;
        int n2 = previous + 27;
        seedA = n2 % 128;
        int parity2 = n2 % 2;
        return callback;
    }

    static Actions actionsOf(AuthSessionHandler handler) {
        int previous = seedA;
        int n = previous + 27;
        seedB = n % 128;
        int parity = n % 2;
        Actions actions = handler.actions;
        int n2 = previous + 27;
        seedB = n2 % 128;
        if (n2 % 2 != 0) {
            return actions;
        }
        throw null;
    }

    @Override
    public final void onCancel() {
        // The record must be set before the task is posted, because the task hands this same Auth
        // object on to the actions.
        this.auth.details = new AuthRecord(null, true);
        this.runner.post(new DispatchTask(this));
        int n = seedA + 15;
        seedB = n % 128;
        if (n % 2 != 0) {
            return;
        }
        throw new ArithmeticException("/ by zero");
    }

    @Override
    public final void onPinEntered(String pin) {
        ExtraAction settings = this.auth.extraAction;
        LengthRange range;
        // The allowed length comes from the configured minimum and maximum, or else equals the
        // length of the stored config value: a stored value of 6 characters gives a range of 6 to
        // 6, so only a 6-character PIN passes.
        if (settings.isConfigured()) {
            range = new LengthRange(settings.minLength, settings.maxLength);
        } else {
            int length = this.sessionState.load(this.auth.getTag()).value.length();
            range = new LengthRange(length, length);
        }
        // Validation runs before any config is generated or stored, so if it throws, the stored
        // state and the Auth stay unchanged and nothing is posted.
        new PinValidator(range).validate(pin);
        String details = this.auth.getTag();
        ManagedConfig managedConfig;
        if (this.auth.extraAction.isConfigured()) {
            int n = seedB + 31;
            seedA = n % 128;
            int parity = n % 2;
            boolean alphanumeric = this.auth.extraAction.isAlphanumeric();
            // The new config is sized to this PIN's length and replaces whatever was stored under
            // the tag.
            managedConfig = this.configFactory.createConfig(pin.length(), alphanumeric);
            this.sessionState.store(details, managedConfig);
            int n2 = seedB + 73;
            seedA = n2 % 128;
            int parity2 = n2 % 2;
        } else {
            managedConfig = this.sessionState.load(details);
        }
        String encoded = PinEncoder.encode(pin, managedConfig.value);
        String transformed = this.transform.transform(encoded);
        this.auth.details = new AuthRecord(transformed, false);
        this.runner.post(new DispatchTask(this));
    }

    // Hands the current result of the handler to its actions.
    static final class DispatchTask implements Runnable {
        private static int seedA;
        private static int seedB = 1;
        final AuthSessionHandler handler;

        DispatchTask(AuthSessionHandler handler) {
            this.handler = handler;
        }

        @Override
        public final void run() {
            actionsOf(this.handler).dispatch(new Actions.PinEntered(authOf(this.handler), callbackOf(this.handler)));
            int n = seedA + 83;
            seedB = n % 128;
            if (n % 2 != 0) {
                return;
            }
            throw null;
        }
    }

}
