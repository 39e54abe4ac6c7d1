/*
 * Mutable push settings: endpoint, secret and token, each with a getter and a matching setter.
 */
package app.push;

/**
 * The push settings: the endpoint pushes come from, its secret and the device's token.
 */
public interface PushConfig {
    String getEndpoint();

    void setEndpoint(String endpoint);

    String getSecret();

    void setSecret(String secret);

    String getToken();

    void setToken(String token);
}
