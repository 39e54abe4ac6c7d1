package app.authn

import android.content.Intent

/**
 * A request to respond to an interaction from a link that opened the app.
 *
 * @property[intent] The ACTION_VIEW intent whose data URI carries the joinCode query parameter.
 */
class RespondInteractionRequest(val intent: Intent)
