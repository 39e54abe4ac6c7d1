/*
 * Resolves one ServiceInfo through the inherited settings and reports failures to a TDataCallback.
 * The constructor wires in a Processor.Handler for this request. execute and hasResult each run
 * their own resolve, where a VersionException counts as no result. fail posts the error callback
 * and a debug log line to the supplied TaskRunner, then hands the error code to the base class.
 */
package app.security;

import android.util.Log;
import app.sdk.ErrorCode;
import app.callback.TDataCallback;

class DataRequest extends ContextBase {

    TDataCallback sink;

    // Branch counters: every update keeps the first even and the second odd, so the guarded throws never run.
    static int branchCounter;


    static int branchToggle;

    private ServiceInfo request;

    static final Object classToken;

    final TaskRunner executor;

    static {
        branchToggle = 1;
        classToken = DataRequest.class;
        int next = branchCounter + 97;
        branchToggle = next % 128;
        if (next % 2 == 0) {
            throw new ArithmeticException("/ by zero");
        }
    }

    /**
     * The TaskRunner runs the callbacks that fail posts; processor is not declared here, so it
     * belongs to the base class.
     */
    DataRequest(final AdapterConfig context, TDataCallback tDataCallback,
                final ServiceInfo request,
                final TaskRunner mainThreadExecutor) {
        super(context);
        this.sink = tDataCallback;
        this.request = request;
        this.executor = mainThreadExecutor;
        processor = new Processor.Handler(this);
    }

    /**
     * Returns null when resolving throws VersionException, so callers cannot tell that case from a
     * null result.
     */
    private Object fetchValue() {
        branchCounter = (branchToggle + 123) % 128;
        Object obj;
        try {
            obj = settings.resolve(this.request);
        } catch (VersionException e) {
            return null;
        }
        branchCounter = (branchToggle + 105) % 128;
        return obj;
    }


    @Override
    final void fail(final ErrorCode errorCode) {
        // The callback runs when the executor runs it, not here, and it reads sink at that moment;
        // a null sink only skips the callback, and the log line is still written.
        this.executor.execute(new Runnable() {
            private static int runCounter = 0;

            private static int runToggle = 1;

            @Override
            public final void run() {
                int next = runCounter + 103;
                runToggle = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
                if (sink != null) {
                    sink.onError(new TrustTokenServiceImpl(context), errorCode);
                }
                String message = errorCode.toString();
                SdkLog.log(Log.DEBUG, SdkLog.format(new String[] {
                            "tData",
                            "onError"
                                }) + " - " + message);
                next = runCounter + 27;
                runToggle = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
            }
        });
        super.fail(errorCode);
        branchToggle = (branchCounter + 27) % 128;
    }


    /**
     * Returns the class object, a fixed token shared by every DataRequest.
     */
    @Override
    final Object getOperationId() {
        int counter = branchCounter;
        int next = counter + 69;
        branchToggle = next % 128;
        Object obj = DataRequest.classToken;
        if (next % 2 == 0) {
            throw new ArithmeticException("/ by zero");
        }
        branchToggle = (counter + 107) % 128;
        return obj;
    }

    /**
     * Each call resolves again; nothing is cached between execute and hasResult.
     */
    @Override
    final Object execute() {
        branchCounter = (branchToggle + 17) % 128;
        Object fetchValue = fetchValue();
        branchToggle = (branchCounter + 91) % 128;
        return fetchValue;
    }


    /**
     * Resolves once more and reports false when that gives null or a VersionException, true
     * otherwise.
     */
    @Override
    final boolean hasResult() {
        branchCounter = (branchToggle + 117) % 128;
        if (fetchValue() == null) {
            int next = branchToggle + 57;
            branchCounter = next % 128;
            if (next % 2 == 0) {
                return false;
            }
            throw null;
        }
        branchToggle = (branchCounter + 25) % 128;
        return true;
    }

}
