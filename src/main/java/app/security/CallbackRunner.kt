/*
 * Holds an AuthListener and a TaskRunner and serves as a Notifier.
 */
package app.security

import app.listener.AuthListener

class CallbackRunner constructor(
    internal val listener: AuthListener,
    private val mainRunner: TaskRunner
) : Notifier {

}
