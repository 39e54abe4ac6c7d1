/*
 * Declares the callbacks through which the connection reports auth traffic: pushed events, auths
 * sent or to be fetched for each service, and the outcome of sending the app's answer. onError
 * receives the same request, status and callback as onAuthRequest, plus the ErrorCode.
 */
package app.security;

import app.callback.AuthCallback;
import app.sdk.ErrorCode;

/**
 * The auth part of the SDK's connection: what arrives for auths and what the app answers.
 */
interface AuthClient {
    interface Listener {
        /**
         * A push told of an auth event for a service.
         */
        void onAuthEvent(AuthEvent event);

        /**
         * The app's answer to an auth, to send to its service.
         */
        void onAuthRequest(Auth request, LookupKey status, AuthCallback callback);

        /**
         * An auth the service's server sent.
         */
        void handleResult(String serviceId, Auth message);

        /**
         * An auth to fetch from the service's server.
         */
        void onSourceResult(String serviceId, Source source);

        /**
         * The app's answer to an auth could not be sent.
         */
        void onError(Auth request, LookupKey status, AuthCallback callback, ErrorCode errorCode);
    }
}
