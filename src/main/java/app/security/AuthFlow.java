/*
 * Groups the types of a factor flow under an outer class with only a private constructor. Each
 * Step carries a shared Context, a Listener and a payload, and reports to the Listener through
 * FlowEvent values. Session is an inner class, so its SignatureCredential and SignatureStep
 * instances exist only within a Session.
 */
package app.security;

import java.security.Signature;

/**
 * The steps of an auth's factor flow that each end with a credential: a text (a PIN) or a signature
 * (a fingerprint-unlocked key). A step stores the credential on the flow's context, then tells the
 * flow's listener that it is ready.
 */
final class AuthFlow {
    private AuthFlow() {
    }

    /**
     * A credential a step produced.
     */
    interface Credential {
    }

    /**
     * A credential that is text the user entered.
     */
    static final class TextCredential implements Credential {
        final String text;

        TextCredential(String text) {
            this.text = text;
        }
    }

    /**
     * What the steps of a flow share: the credential the last step produced.
     */
    static final class Context {
        /**
         * Volatile, so a credential stored by one thread is seen by other threads without locking.
         */
        volatile PendingCredential credential;
    }

    /**
     * Told of each event of the flow.
     */
    interface Listener {
        void onEvent(FlowEvent event);
    }

    /**
     * One run of the flow.
     */
    final class Session {
        /**
         * A credential that is a signature the step's key was unlocked for.
         */
        final class SignatureCredential implements Credential {
            final Signature signature;

            SignatureCredential(Signature signature) {
                this.signature = signature;
            }
        }

        /**
         * A step of the session: the context it stores its credential on, the listener it tells,
         * and what it was asked for.
         */
        class Step {
            final Context context;
            final Listener listener;
            final Object payload;

            Step(Context context, Listener listener, Object payload) {
                this.context = context;
                this.listener = listener;
                this.payload = payload;
            }
        }

        /**
         * A step whose credential is a signature.
         */
        final class SignatureStep extends Step {
            /**
             * Keeps an explicit reference to the enclosing Session, the one within which the step
             * was created.
             */
            final Session outer = Session.this;

            SignatureStep(Context context, Listener listener, Object payload) {
                super(context, listener, payload);
            }
        }
    }
}
