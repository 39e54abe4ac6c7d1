/*
 * Groups a challenge's fields three ways by kind, each map keyed by input id, plus one list that
 * merges all kinds sorted by order id.
 */
package app.authn

import android.os.Parcelable
import com.fensatia.customerauthn.sdk.NumberInputField
import com.fensatia.customerauthn.sdk.SelectInputField
import com.fensatia.customerauthn.sdk.TextInputField

/**
 * The input fields of a challenge, by kind and keyed by input id.
 */
interface InputFields : Parcelable {
    val selectFields: Map<String, SelectInputField>
    val textFields: Map<String, TextInputField>
    val numberFields: Map<String, NumberInputField>

    /**
     * Every field of every kind, in order of their order id.
     */
    val fields: List<InputField>
}
