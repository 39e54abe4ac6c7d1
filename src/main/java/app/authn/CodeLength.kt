/*
 * Parcelable holder of one code length, exposed by PinChallenge.pinLength.
 */
package app.authn

import android.os.Parcelable

interface CodeLength : Parcelable {

    val length: Int
}
