/*
 * Single-method contract through which the HTTPS client gets its User-Agent value.
 */
package app.security;

/**
 * What the HTTPS client tells the server about itself.
 */
public interface ClientConfig {
    String getUserAgent();
}
