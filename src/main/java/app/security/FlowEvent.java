/*
 * Marker interface. Its only nested event pairs the flow context with the stored payload, both
 * fixed at construction.
 */
package app.security;

/**
 * An event of an auth's factor flow.
 */
interface FlowEvent {
    /**
     * A step has stored its credential on the context.
     */
    final class CredentialReady implements FlowEvent {
        final AuthFlow.Context context;
        final Object payload;

        CredentialReady(AuthFlow.Context context, Object payload) {
            this.context = context;
            this.payload = payload;
        }
    }
}
