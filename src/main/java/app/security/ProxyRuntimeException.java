/*
 * Unchecked exception that carries only a message, for use within this package.
 */
package app.security;

final class ProxyRuntimeException extends RuntimeException {
    ProxyRuntimeException(String message) {
        super(message);
    }
}
