/*
 * Returns the current push settings; updatePushConfig replaces them.
 */
package app.push;

/**
 * Holds the push settings in use.
 */
public interface PushConfigSource {
    PushConfig getPushConfig();

    void updatePushConfig(PushConfig pushConfig);
}
