package app.authn

import android.os.Parcelable

/**
 * An interface representing an action button.
 */
interface ActionButton : Parcelable {

    /**
     * Text shown on the button.
     */
    val label: String

    /**
     * Whether pressing the button counts as the positive or the negative action.
     */
    val polarity: Polarity
}
