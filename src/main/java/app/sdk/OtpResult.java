package app.sdk;

/**
 * A one-time password result a service sends to the app.
 */
public interface OtpResult {
}
