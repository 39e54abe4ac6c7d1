package errors

import android.os.Parcelable
import common.ErrorType

/**
 * An error of the plugin itself, as opposed to one the SDK returns.
 */
interface CustomerAuthnErrorInfo : Parcelable {

    val type: ErrorType

    val description: String
}
