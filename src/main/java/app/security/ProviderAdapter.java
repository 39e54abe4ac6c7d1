/*
 * Wraps one Source as a request. The operation id is the class object itself, so every instance
 * shares one id, and execute has the inherited settings turn the source into what is sent.
 */
package app.security;

/**
 * Asks the service's server for an auth by its id; the server answers with the auth itself.
 */
final class ProviderAdapter extends ContextBase {
    static final Object classKey = ProviderAdapter.class;
    private final Source source;

    ProviderAdapter(AdapterConfig context, Source source) {
        super(context);
        this.source = source;
        this.processor = new Processor.Handler(this);
    }

    @Override
    Object getOperationId() {
        return classKey;
    }

    @Override
    Object execute() {
        return settings.resolve(source);
    }
}
