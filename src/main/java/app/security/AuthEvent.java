/*
 * Public fields only, each null until whoever builds the event sets it.
 */
package app.security;

/**
 * An event on an auth of a service: the service and auth ids, the event, and the encrypted
 * payload a service message carries.
 */
public final class AuthEvent {
    public String serviceId;
    public String authId;
    public String event;
    public String encryptedPayload;
}
