package app.security;

/**
 * Base of the JSON message codecs, which build outgoing messages and parse incoming ones through
 * static methods only.
 */
public abstract class ResponseBase {
}
