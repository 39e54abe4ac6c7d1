/*
 * A single callback that takes the Action the user chose.
 */
package app.security;

import app.sdk.Action;

/**
 * Told when the user selects one of the buttons of an authentication request.
 */
public interface ButtonListener {

    void accept(Action action);
}
