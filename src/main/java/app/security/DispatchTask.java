/*
 * Callback interface with one dispatch method that takes and returns nothing.
 */
package app.security;

/**
 * Work the SDK runs when it is told to, such as reconnecting after the push state changed.
 */
public interface DispatchTask {
    void dispatch();
}
