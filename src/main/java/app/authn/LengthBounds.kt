/*
 * Parcelable minimum and maximum length pair, exposed by ChallengeDetails.lengthBounds.
 */
package app.authn

import android.os.Parcelable

interface LengthBounds : Parcelable {
    val minLength: Int
    val maxLength: Int
}
