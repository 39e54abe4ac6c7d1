/*
 * Single-constant enum; FIREBASE_CLOUD_MESSAGING is the only provider a config can name.
 */
package app.pushconfig;

/**
 * The push service the device receives its push messages through.
 */
public enum PushProvider {
	FIREBASE_CLOUD_MESSAGING
}
