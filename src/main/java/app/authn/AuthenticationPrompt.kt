package app.authn

import android.os.Parcelable
import com.fensatia.customerauthn.sdk.Authentication
import com.fensatia.customerauthn.sdk.CustomDataSet

/**
 * An interface representing an authentication prompt.
 */
interface AuthenticationPrompt : Parcelable {

    /**
     * May be null, so callers must handle a prompt with no authentication attached.
     */
    val authentication: Authentication?

    val buttons: Map<Polarity, ActionButton>


    /**
     * Named fields shown with the prompt, keyed by name.
     */
    val attributes: Map<String, NameValuePair>


    /**
     * How the prompt is laid out on screen.
     */
    val layout: InputFields

    /**
     * The text of this authentication prompt.
     */
    val text: String

    /**
     * The title of this authentication prompt.
     */
    val title: String?

    /**
     * The custom data sets included with the interaction request.
     */
    val customDataSets: List<CustomDataSet>?

    /**
     * The subtitle of this authentication prompt.
     */
    val subtitle: String?
}
