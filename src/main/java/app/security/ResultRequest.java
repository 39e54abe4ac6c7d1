package app.security;

public class ResultRequest extends ContextBase {
    static final Object classKey = ResultRequest.class;

    /**
     * The handler is created last so it sees this request fully set up.
     */
    public ResultRequest(AdapterConfig context, RequestBody request) {
        super(context);
        this.request = request;
        this.handler = new Processor.Handler(this);
    }

    @Override
    final void handleError(app.sdk.ErrorCode error) {
        // An unsupported operation switches to fallback instead of the normal error path.
        if (error == app.sdk.ErrorCode.OPERATION_NOT_SUPPORTED) {
            fallback();
            return;
        }
        // Before the base handling, an existing channel is woken and its timers recreated.
        if (context.canAdvance(0)) {
            ConnectionWorker conn = context.channel;
            if (conn != null) {
                conn.wakeUp();
                conn.createTimers();
            }
        }
        super.handleError(error);
    }

    @Override
    public final Object getKey() {
        return classKey;
    }

    @Override
    final boolean isReady() {
        return true;
    }

    @Override
    final boolean hasResult() {
        return fetchResult() != null;
    }

    @Override
    public final Object getResult() {
        return fetchResult();
    }

    /**
     * A VersionException while resolving is treated as no result, so hasResult reports false.
     */
    private Object fetchResult() {
        Object result = null;
        try {
            result = Resolver.resolve(request);
        } catch (final VersionException ignore) {
        }
        return result;
    }

    private RequestBody request;
}
