/*
 * Routes action objects to their effect. A PinEntered passes its auth and callback to the
 * AuthClient.Listener together with a new LookupKey. An AuthInvalidAction fails its request with
 * its stored error code. Any other object, including null, matches neither instanceof check and
 * does nothing.
 */
package app.security;

import app.callback.AuthCallback;

/**
 * Where the steps of an auth answer go once the app has given what its factors ask: an answer is
 * handed to the auth client to send, an answer that cannot be sent is reported.
 */
final class Actions {
    /**
     * The only receiver of PinEntered actions; it is set once at construction.
     */
    private final AuthClient.Listener client;

    /**
     * Finds the status of a subject's key under a container id.
     */
    interface Factory {
        LookupKey createSession(String containerId, String subjectId);
    }

    Actions(AuthClient.Listener client) {
        this.client = client;
    }

    /**
     * Actions are told apart only by their runtime class, so a new action type has to be added as
     * another branch here.
     */
    void dispatch(Object action) {
        if (action instanceof PinEntered) {
            PinEntered entered = (PinEntered) action;
            // Each dispatch builds its own LookupKey; nothing from the action goes into it.
            client.onAuthRequest(entered.auth, new LookupKey(), entered.callback);
        } else if (action instanceof AuthInvalidAction) {
            AuthInvalidAction invalid = (AuthInvalidAction) action;
            // The request is failed with the code stored when the action was created.
            invalid.request.fail(invalid.code);
        }
    }

    /**
     * The app gave the PIN of an auth (or cancelled it): the answer is sent.
     */
    static final class PinEntered {
        final Auth auth;
        final AuthCallback callback;

        PinEntered(Auth auth, AuthCallback callback) {
            this.auth = auth;
            this.callback = callback;
        }
    }

    /**
     * An answer that could not be sent, with why.
     */
    static final class AuthInvalidAction {
        final AuthAnswerRequest request;
        final app.sdk.ErrorCode code;

        AuthInvalidAction(AuthAnswerRequest request, app.sdk.ErrorCode code) {
            this.request = request;
            this.code = code;
        }
    }
}
