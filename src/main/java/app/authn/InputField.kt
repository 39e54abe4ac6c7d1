/*
 * The common view of one challenge field, Parcelable so it can pass through intents and bundles;
 * InputType says what the field holds, and InputAttribute how it is answered.
 */
package app.authn

import android.os.Parcelable

/**
 * An input field of a challenge.
 */
interface InputField : Parcelable {
    /**
     * The id an answer to this field is sent under.
     */
    val inputID: String
    val type: InputType
    val required: Boolean
    /**
     * Position of the field among the challenge's fields; null when the server gave none.
     */
    val orderID: Int?
    /**
     * The validation error of the last answer; null when it passed or was not checked yet.
     */
    val error: SdkError?
    val attribute: InputAttribute
}
