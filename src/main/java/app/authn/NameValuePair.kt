package app.authn

import android.os.Parcelable

/**
 * An interface representing a key-value pair.
 */
interface NameValuePair : Parcelable {

    /**
     * The name/key of this field.
     */
    val name: String


    /**
     * The value of this field.
     */
    val value: String
}
