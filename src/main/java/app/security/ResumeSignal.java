/*
 * Queues a request whose execute asks settings to resolve the stored answer. Every instance shares
 * classKey as its operation id, and SessionHandler.clearRange completes that id when the server
 * acknowledges.
 */
package app.security;

/**
 * Sends the answer to a server's context request, once the service's connection is up.
 */
final class ResumeSignal extends ContextBase {
    static final Object classKey = ResumeSignal.class;
    private final ResultEntry answer;

    ResumeSignal(AdapterConfig context, ResultEntry answer, LookupKey status) {
        super(context);
        this.answer = answer;
        this.processor = new Processor.Handler(this);
    }

    @Override
    Object getOperationId() {
        return classKey;
    }

    @Override
    Object execute() {
        return settings.resolve(answer);
    }
}
