/*
 * A single no-argument callback: the implementer learns that something changed, but not what.
 */
package app.security;

/**
 * Told when the push settings in use have changed.
 */
interface PushConfigUpdater {
    void update();
}
