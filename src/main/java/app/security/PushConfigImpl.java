/*
 * Stores endpoint, secret and token as plain mutable fields behind the PushConfig getters and
 * setters. Each is null until set, and every setter keeps exactly the value it is given.
 */
package app.security;

import app.push.PushConfig;

/**
 * Push settings held as plain values.
 */
final class PushConfigImpl implements PushConfig {
    private String endpoint;
    private String secret;
    private String token;

    @Override
    public String getEndpoint() {
        return endpoint;
    }

    @Override
    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public String getSecret() {
        return secret;
    }

    @Override
    public void setSecret(String secret) {
        this.secret = secret;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }
}
