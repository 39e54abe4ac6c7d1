/*
 * Forwards a multifactor request to every registered AppMultifactorListener, passing the same
 * AppMultifactor and callback to each. With no listener registered, it logs a message and forwards
 * nothing.
 */
package app.security

import app.sdk.AppMultifactor
import app.listener.AppMultifactorListener
import app.callback.AppMultifactorCallback

internal class AppMultifactorNotifier :
    ItemHolder<AppMultifactorListener>(),
    AppMultifactorListener {

    override fun onAppMultifactor(
        appMultifactor: AppMultifactor,
        callback: AppMultifactorCallback
    ) {
        val listners = items

        // The loop below still runs after logging, but over an empty list it does nothing.
        if (listners.isEmpty()) {
            SdkLog.log(
                5,
                "AppMultifactorListener not set"
            )
        }
        for (listener in listners) {
            listener.onAppMultifactor(appMultifactor, callback)
        }
    }
}
