/*
 * Signup operation run through ContextBase: execute resolves the signup payload with the inherited
 * settings and returns the result. When resolution throws VersionException it queues a
 * SignupErrorRunnable with UNSUPPORTED_VERSION on the executor, calls the base fail, and returns
 * null. The overriding fail follows the same order, so both failure paths queue the callback
 * notification before the base class handles the error.
 */
package app.security;

import app.sdk.ErrorCode;
import app.callback.SignupCallback;

class SignupOperation extends ContextBase {
    static int sCounterB = 1;
    /**
     * The class object itself is what getOperationId returns, so all instances share one id.
     */
    static final Object classKey = SignupOperation.class;
    static int sCounterA;
    /**
     * Read through getCallback by the success and error runnables when they run; a null value
     * there skips notification.
     */
    SignupCallback callback;
    private SignupPayload config;
    final TaskRunner executor;

    static {
        int i = 1 + 113;
        sCounterA = i % 128;
        int i2 = i % 2;
    }

    SignupOperation(AdapterConfig serviceConnector2, SignupCallback signupCallback, SignupPayload signupPayload, TaskRunner taskRunner) {
        super(serviceConnector2);
        this.callback = signupCallback;
        this.config = signupPayload;
        this.executor = taskRunner;
        this.processor = new Processor.Handler(this);
    }

    private Object fetchResult() {
        int i = sCounterA + 97;
        sCounterB = i % 128;
        boolean z = i % 2 == 0;
        Object h;
        try {
            h = settings.resolve(this.config);
            if (z) {
                int i2 = 72 / 0;
            }
        } catch (VersionException unused) {
            ErrorCode errorCode = ErrorCode.UNSUPPORTED_VERSION;
            TaskRunner taskRunner = this.executor;
            taskRunner.execute(new SignupErrorRunnable(this, errorCode));
            // execute passes this null back to its caller in place of a resolved result.
            super.fail(errorCode);
            return null;
        }
        int i3 = sCounterA + 77;
        sCounterB = i3 % 128;
        int i4 = i3 % 2;
        return h;
    }

    /** Returns the operation's callback. */
    static SignupCallback getCallback(SignupOperation operation) {
        int i = sCounterA;
        int i1 = i + 39;
        sCounterB = i1 % 128;
        int i2 = i1 % 2;
        SignupCallback callback = operation.callback;
        int i3 = i + 27;
        sCounterB = i3 % 128;
        if (i3 % 2 != 0) {
            return callback;
        }
        throw null;
    }

    @Override
    final void fail(ErrorCode errorCode) {
        TaskRunner taskRunner = this.executor;
        // Queued before super.fail, matching the order used for version errors.
        taskRunner.execute(new SignupErrorRunnable(this, errorCode));
        super.fail(errorCode);
        int i = sCounterB + 117;
        sCounterA = i % 128;
        int i1 = i % 2;
    }

    @Override
    final Object execute() {
        int i = sCounterA + 93;
        sCounterB = i % 128;
        int i1 = i % 2;
        Object fetchResult = fetchResult();
        int i2 = sCounterB + 119;
        sCounterA = i2 % 128;
        if (i2 % 2 == 0) {
            return fetchResult;
        }
        int i3 = 73 / 0;
        return fetchResult;
    }

    @Override
    final Object getOperationId() {
        int i = sCounterA + 11;
        sCounterB = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        Object obj2 = classKey;
        int i2 = sCounterB + 21;
        sCounterA = i2 % 128;
        if (i2 % 2 == 0) {
            return obj2;
        }
        int i3 = 33 / 0;
        return obj2;
    }
}
