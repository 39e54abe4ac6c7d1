/*
 * Declares two enums, one for connection states and one for connection-related events, with no
 * behavior.
 */
package app.sdk;

/**
 * Connection states and events.
 */
public interface Events {
	static public enum ConnectionState {NO_ACTION, CONNECTING, DISCONNECTING};
	static public enum Event2 {
		CONNECT_CALLED, 
		
		DISCONNECT_CALLED, 
		
		SERVER_TIMEOUT, 

		RECONNECT, 

		NO_DATA, 

		DATA, 

		SDK_READY
	};	
}
