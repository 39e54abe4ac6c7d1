/*
 * Base for request steps that belong to one AdapterConfig. It keeps that connection and a Resolver
 * built over it.
 */
package app.security;

/**
 * A request step of one service's connection (AdapterConfig): it goes out on the service's
 * channel, and its message is built for the protocol version the service's server speaks.
 */
abstract class ContextBase extends RequestBase {
    final AdapterConfig context;
    final Resolver settings;

    ContextBase(AdapterConfig context) {
        super(context.context);
        this.context = context;
        this.settings = new Resolver(context);
    }

    @Override
    OperationQueue queue() {
        // Every subclass step is queued on the service's channel, not on the manager's server
        // queue.
        return context.channel;
    }
}
