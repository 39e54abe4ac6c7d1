/*
 * The four message kinds a handled request reports through TypedResult.type.
 */
package app.request;

/**
 * The kind of push message a request carried.
 */
public enum MessageType {
	AUTH,
	CONTEXT,
	CALL_TO_ACTION,
	USER_NOTIFICATION
}
