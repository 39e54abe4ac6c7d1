package app.security;

/**
 * What builds the payloads of reports.
 */
public interface BaseHandler {
}
