/*
 * States how connection readiness is reported: isReady gives the current state on demand, while a
 * listener registered through onChange receives the airplane-mode flag and readiness with each
 * change.
 */
package app.security;

/**
 * Tells whether the device is ready to connect, and reports each change of that state.
 */
public interface StateCallback {

    /**
     * Registers the listener for changes; it is told on every change after this call.
     */
    void onChange(PairCallback listener);

    boolean isReady();

    interface PairCallback {
        /**
         * Called on a change with whether airplane mode is on and whether the device is ready.
         */
        void onResult(boolean airplaneModeOn, boolean connected);
    }
}
