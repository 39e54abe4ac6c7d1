package app.security

import app.listener.AuthListener as DeferrableAuthListener
import app.listener.AuthListener

/**
 * Container for all auth listeners used during authentication flows.
 *
 * @property categoryResolver Domain resolver for auth categories.
 * @property authListener Standard auth listener implementation.
 * @property deferrableAuthListener Deferrable auth listener.
 */
class AuthListenerSet(val categoryResolver: AuthResolver, val authListener: AuthListener, val deferrableAuthListener: DeferrableAuthListener)
