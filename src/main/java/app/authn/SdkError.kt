package app.authn

import android.os.Parcelable

/**
 * An interface representing the error returned by the SDK.
 */
interface SdkError: Parcelable {

    /**
     * The error description.
     */
    val description: String?

    /**
     * The error type.
     */
    val type: ErrorType?
}
