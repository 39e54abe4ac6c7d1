/*
 * Queues the seed request as the final step of connect and reports its outcome to the app's
 * ConnectRequest on the connection's scheduler. SessionHandler.setRange calls onSeed, and any
 * failure in the chain arrives through fail.
 */
package app.security;

import android.util.Log;
import app.callback.ConnectRequest;
import app.sdk.ErrorCode;

/**
 * The last step of a service's connect: it asks the server for the service's seed, and the connect
 * request hears onSuccess when the seed has come, or onError when a step of the chain failed.
 */
final class ServiceSeedTask extends ContextBase {
    private final ConnectRequest request;

    ServiceSeedTask(AdapterConfig context, ConnectRequest request) {
        super(context);
        this.request = request;
        this.processor = new Processor.Handler(this);
    }

    @Override
    Object getOperationId() {
        // The class is the operation id, shared with forward-sync requests, so SessionHandler
        // checks the waiting step's type before completing one.
        return ServiceSeedTask.class;
    }

    @Override
    Object execute() {
        return settings.seedRequest();
    }

    /**
     * The seed the server sent: kept for the service, and the connect is done.
     */
    void onSeed(byte[] seed) {
        // The seed is stored before the callback is queued, so onSuccess always sees it.
        context.seed = seed;
        context.scheduler.execute(new Runnable() {
            @Override
            public void run() {
                // A connect without a request still logs its outcome.
                if (request != null) {
                    request.onSuccess();
                }
                SdkLog.trace("connect", "onSuccess");
            }
        });
    }

    @Override
    void fail(ErrorCode code) {
        // The error callback is queued first, and then the base class handles the failure.
        onError(code);
        super.fail(code);
    }

    void onError(final ErrorCode code) {
        context.scheduler.execute(new Runnable() {
            @Override
            public void run() {
                if (request != null) {
                    request.onError(code);
                }
                SdkLog.log(Log.DEBUG, SdkLog.format(new String[]{"connect", "onError"}) + " - " + code);
            }
        });
    }
}
