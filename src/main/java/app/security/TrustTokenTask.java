package app.security;

import app.callback.TrustTokenCallback;
import app.sdk.ErrorCode;

/**
 * Runs one trust-token lookup as a queued operation and reports failure through the dispatcher
 * before recording it.
 */
class TrustTokenTask extends ContextBase {

    final TaskRunner dispatcher;
    TrustTokenCallback callback;
    private String token;

    TrustTokenTask(AdapterConfig context, TrustTokenCallback callback, TaskRunner dispatcher, String token) {
        super(context);
        this.callback = callback;
        this.dispatcher = dispatcher;
        this.token = token;

        this.expiry = new TimeoutHandler(this);
    }

    /**
     * Resolves the stored token; a version mismatch becomes UNSUPPORTED_VERSION and yields null,
     * while other exceptions propagate.
     */
    private Object loadToken() {
        try {
            return Resolver.resolve(this.token);
        } catch (Exception e) {
            // VersionException reaches here without being declared
            if (!(e instanceof VersionException)) {
                throw e;
            }
            ErrorCode error = ErrorCode.UNSUPPORTED_VERSION;
            // The callback is posted before the base failure is recorded; super.fail is called
            // directly so the error is not dispatched twice.
            this.dispatcher.execute(new TrustTokenErrorNotifier(this, error));
            super.fail(error);
            return null;
        }
    }

    @Override
    final void fail(ErrorCode error) {
        this.dispatcher.execute(new TrustTokenErrorNotifier(this, error));
        super.fail(error);
    }

    @Override
    final Object getOperationId() {
        // Every instance shares the class as its operation id, so all trust-token tasks queue
        // behind each other.
        return classKey;
    }

    @Override
    final Object execute() {
        return loadToken();
    }

    static final Object classKey = TrustTokenTask.class;
}
