/*
 * Both methods default the owner to null, so Kotlin callers may pass only the handler, for example
 * addRedirectListener(listener = handler).
 */
package app.authn

import androidx.lifecycle.LifecycleOwner

/**
 * Registers handlers for the web instructions of the server. With a lifecycle owner given, its
 * lifecycle bounds the handler's lifetime.
 */
interface SyncStep {
    fun addRedirectListener(lifecycleOwner: LifecycleOwner? = null, listener: UrlChallengeHandler)

    fun addDisplayUrlContentListener(lifecycleOwner: LifecycleOwner? = null, listener: UrlContentHandler)
}
