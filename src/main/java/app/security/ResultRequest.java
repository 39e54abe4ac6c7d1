package app.security;

public class ResultRequest extends ContextBase {
    static final Object classKey = ResultRequest.class;

    /**
     * The handler is created last so it sees this request fully set up.
     */
    public ResultRequest(AdapterConfig context, ValueSet request) {
        super(context);
        this.request = request;
        this.processor = new Processor.Handler(this);
    }

    @Override
    final void fail(app.sdk.ErrorCode error) {
        // An unsupported operation ends this step and the chain goes on, instead of the error path.
        if (error == app.sdk.ErrorCode.OPERATION_NOT_SUPPORTED) {
            complete();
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
        super.fail(error);
    }

    @Override
    public final Object getOperationId() {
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
    public final Object execute() {
        return fetchResult();
    }

    /**
     * A VersionException while resolving is treated as no result, so hasResult reports false.
     */
    private Object fetchResult() {
        Object result = null;
        try {
            result = settings.resolve(request);
        } catch (final VersionException ignore) {
        }
        return result;
    }

    private ValueSet request;
}
