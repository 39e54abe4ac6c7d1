/*
 * Holds the SDK's single endpoint and secure flag in an eagerly created singleton. Package code
 * writes the fields directly, and others read them through ConnectionInfo.
 */
package app.security;

import app.sdk.ConnectionInfo;

/**
 * The one set of connection settings of the SDK: the endpoint and whether the connection is
 * secure. Nothing is set until the SDK is given an endpoint.
 */
public final class ApiKeys implements ConnectionInfo {
    private static final ApiKeys instance = new ApiKeys();
    /**
     * Volatile, so a value set on one thread is seen by readers on other threads.
     */
    volatile String endpoint;
    volatile boolean secure;

    private ApiKeys() {
    }

    public static ApiKeys getInstance() {
        return instance;
    }

    @Override
    public final String getEndpoint() {
        return endpoint;
    }

    @Override
    public final boolean isSecure() {
        return secure;
    }
}
