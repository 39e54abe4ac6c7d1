/*
 * Single callback that a ConnectWatchdog fires, on its timer thread, once its timeout has passed.
 */
package app.security;

/**
 * Told when the connection being watched is given up as lost.
 */
interface ConnectionCallback {
    void onLost();
}
