/*
 * Read-only view of one stored config hash: its service, its value and its kind.
 */
package app.security;

/**
 * A config hash the server sent for one service and one kind of config.
 */
public interface ConfigHash {
    String getServiceId();

    String getHashValue();

    AlertType getHashType();
}
