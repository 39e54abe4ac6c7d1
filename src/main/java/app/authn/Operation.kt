package app.authn

import androidx.annotation.ColorRes

/**
 * Params for the UI the SDK shows.
 *
 * @property[toolbarColor] Colour resource of the toolbar; 0 keeps the default colour.
 */
data class Operation(@ColorRes val toolbarColor: Int = 0)
